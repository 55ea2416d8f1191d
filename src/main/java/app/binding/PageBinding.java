/*
 * Holds typed references to a page's views: the root ConstraintLayout, eight ImageViews, a
 * NestedScrollView and a TextView. bind looks up each ID under the given root in a fixed order,
 * starting with a Flow helper. At the first view it cannot find, bind leaves the labeled block and
 * throws a NullPointerException naming that ID's resource name. Otherwise it passes all the views
 * found to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.solnevik.tomato.R;

public final class PageBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * Only assigns the fields. The views must already have been found, which bind guarantees before
   * calling it.
   */
  public PageBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootView,
      @NonNull Flow flow,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull ImageView image7, @NonNull ImageView image8, @NonNull NestedScrollView scrollView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @NonNull
  public static PageBinding bind(@NonNull View rootView) {
    // The root must itself be a ConstraintLayout; any other view type makes this cast throw
    // ClassCastException.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message then reports.
    int id;
    missingId: {
      id = R.id.flow;
      // The Flow must be present for bind to succeed, just like the views that are kept in fields.
      Flow flow = rootView.findViewById(id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = rootView.findViewById(id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = rootView.findViewById(id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = rootView.findViewById(id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = rootView.findViewById(id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      ImageView image7 = rootView.findViewById(id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = rootView.findViewById(id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The same root layout fills both the root and rootView parameters.
      return new PageBinding(layout, layout, flow, image1, image2, image3, image4,
          image5, image6, image7, image8, scrollView, textView);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

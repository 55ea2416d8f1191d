/*
 * Opens four screens under Robolectric and checks three things for each: the manifest resolves an
 * intent to it, layoutId() gives the expected layout resource, and the content frame holds exactly
 * one view.
 */
package com.solnevik.tomato.ui.lj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void eachScreenOpensWithItsLayout() {
        Map<Class<? extends BaseActivity>, Integer> screens = Map.of(DateActivity.class, R.layout.activity_date,
                DateTimeActivity.class, R.layout.activity_date_time, TimeActivity.class, R.layout.activity_time,
                VipTimeActivity.class, R.layout.activity_vip_time);
        screens.forEach((type, layout) -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // A null here means no manifest entry matches this explicit intent for the screen's
            // class.
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            BaseActivity screen = Robolectric.buildActivity(type, intent).setup().get();
            // The cast unboxes the Integer so that values are compared; an Integer beside an int
            // would make the assertEquals overload ambiguous.
            assertEquals((int) layout, screen.layoutId());
            // android.R.id.content is the frame that setContentView fills, so one child means one
            // layout was set.
            assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        });
    }
}

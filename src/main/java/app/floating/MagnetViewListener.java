package app.floating;

import com.zj.easyfloat.floatingview.FloatingMagnetView;

/**
 * 悬浮球监听器
 */
public interface MagnetViewListener {
    /**
     * 位置或者状态发生了变化
     */
    void onMagnetViewChanged(FloatingMagnetView magnetView);
}

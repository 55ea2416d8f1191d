package app.floating.enums

/**
 * The side a floating window docks to: a fixed side, the nearest of left/right (HORIZONTAL), of
 * top/bottom (VERTICAL) or of all four (SIDE). RESULT_ patterns are the same sides for the animation
 * that ends a drag.
 */
enum class SidePattern {
    DEFAULT,
    LEFT, RIGHT, TOP, BOTTOM,
    AUTO_HORIZONTAL, AUTO_VERTICAL, AUTO_SIDE,
    /**
     * The RESULT_ values match the fixed and nearest-side patterns above, one for one.
     */
    RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM,
    RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE
}

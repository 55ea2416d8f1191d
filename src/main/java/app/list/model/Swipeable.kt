package app.list.model

/** An item that can be swiped away: its ItemTouchHelper swipe directions (0: not at all). */
interface Swipeable {
    /**
     * Same form as drag flags, e.g. ItemTouchHelper.LEFT or RIGHT.
     */
    fun swipeFlags(): Int
}

package app.list.model

/** An item that can be dragged: its ItemTouchHelper drag directions (0: not at all). */
interface Draggable {
    /**
     * Combine ItemTouchHelper direction constants with or, e.g. UP or DOWN.
     */
    fun dragFlags(): Int
}

package com.contrarywind.listener;

/** Stand-in for the wheel picker library's listener (not served): the index the wheel now shows. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

package com.bigkoo.pickerview.adapter;

import java.util.List;

/** Stand-in for the wheel picker library's list adapter (not served): the items a wheel shows. */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}

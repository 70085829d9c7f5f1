// Stand-in for the contrarywind WheelView's adapter (not served by any registry): the items a
// WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}

// Stand-in for the contrarywind WheelView's selection listener (not served by any registry).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

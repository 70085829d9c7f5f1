/*
 * Bottom-sheet list of route segments, with each row showing its start and end names. Tapping a
 * row closes the dialog and hands that segment to the listener. When a preselected segment is
 * given, the list scrolls it to the top after half a second.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import cn.syvonia.component.common.widget.SyvoniaRefreshRecyclerView;
import android.support.annotation.NonNull;
import com.bribemex.wcsc.R;

import java.util.List;

class RouteSelectDialog extends BaseDialog implements SyvoniaRefreshRecyclerView.OnItemClickListener {
    private List<RouteSegment> routes;
    private RecyclerAdapter<RouteSegment, ItemRouteNavigationBinding> adapter;
    private OnRouteSelectedListener listener;
    private RouteSegment selectedRoute;

    public RouteSelectDialog(@NonNull Context context, List<RouteSegment> routes, RouteSegment selectedRoute, OnRouteSelectedListener listener) {
        super(context);
        setContentView(R.layout.dialog_select_route_navigation);

        this.routes = routes;
        this.selectedRoute = selectedRoute;
        this.listener = listener;

        initView();
    }

    private void initView() {
        setScreenRatio(1, 0.5f);
        setGravity(Gravity.BOTTOM);
        setWindowAnimation(R.style.dialogBottomAnim);
        SyvoniaRefreshRecyclerView recyclerView = (SyvoniaRefreshRecyclerView) findViewById(R.id.cv_syvoniaRefreshRecyclerView);
        // The list is fixed, so pull refresh is turned off and row clicks go to this dialog's
        // onItemClick.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setEmptyView(null);

        adapter = new RecyclerAdapter<RouteSegment, ItemRouteNavigationBinding>(getContext(), R.layout.item_route_navigation) {
            @Override
            public void bind(ItemRouteNavigationBinding binding, RouteSegment item, int pos) {
                if (item.getStart() != null) {
                    binding.setStartText(item.getStart().getName());
                } else {
                    // A null start is labelled as the current position, matching navigation that
                    // sends no origin.
                    binding.setStartText("当前位置");
                }
                binding.setEndText(item.getEnd().getName());
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.setItems(routes);

        if (selectedRoute != null) {
            // The Handler binds to the calling thread's Looper, so the scroll runs there 500 ms
            // after construction.
            new Handler().postDelayed(() -> {
                try {
                    int position = -1;
                    RouteSegment route;
                    for (int i = 0; i < routes.size(); i++) {
                        route = routes.get(i);
                        // RouteSegment does not override equals, so only the very same instance
                        // matches.
                        if (route.equals(selectedRoute)) {
                            position = i;
                            break;
                        }
                    }
                    // Index 0 is already at the top and -1 means not found, so both skip the
                    // scroll.
                    if (position > 0) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                } catch (Exception ignore) {
                }
            }, 500);
        }

    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Closes first, then reports the segment at the clicked position; a null listener would
        // throw here.
        dismiss();
        listener.onRouteSelected(adapter.getItem(position));
    }

    public interface OnRouteSelectedListener {
        void onRouteSelected(RouteSegment segment);
    }
}

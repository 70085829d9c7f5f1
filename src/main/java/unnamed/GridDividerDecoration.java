/*
 * Reserves divider gaps around RecyclerView items and draws divider drawables into them, for
 * linear, grid and staggered grid layouts, with optional dividers before header and footer views
 * of a FamiliarRecyclerView. The constructor reads the layout manager type, orientation and span
 * count once, and updateSpacing derives a fractional remainder from them and the divider size.
 * getItemOffsets reserves space before each item (above in vertical lists, left in horizontal
 * ones) and, for grids, splits the cross-axis divider size among columns. onDraw then paints
 * dividers into exactly those reserved strips. Both passes share shouldSkipItem and the header,
 * footer, row and column tests, so changing the rules in one pass without the other puts dividers
 * outside their gaps.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable verticalDivider;
    private Drawable horizontalDivider;
    /**
     * Thickness of the vertical divider; in vertically oriented grids it is also the gap that
     * setGridItemOffsets splits between neighbouring columns.
     */
    private int verticalDividerWidth;
    /**
     * Thickness of the horizontal divider; in horizontally oriented grids it is also the gap split
     * between neighbouring spans.
     */
    private int horizontalDividerHeight;
    /**
     * Extra space on both cross-axis sides of linear items and on the outer sides of the first and
     * last grid columns; it also shortens linear dividers after the first content item.
     */
    private int itemViewBothSidesMargin;
    /**
     * When true and headers exist, every header except position 0 and the first content item get a
     * divider before them.
     */
    private boolean headerDividersEnabled;
    /**
     * When true and footers exist, each footer gets a divider before it; otherwise positions past
     * the content range get neither offset nor divider.
     */
    private boolean footerDividersEnabled;
    /**
     * When true, grids leave out the trailing divider beside last-column items and, for
     * GridLayoutManager, beside items from the last content item onward.
     */
    private boolean notShowGridEndDivider;
    // 水平divider左右两边缩进
    private int horizontalDividerStart;
    private int horizontalDividerEnd;
    // 垂直divider上下两边缩进
    private int verticalDividerStart;
    private int verticalDividerEnd;
    /**
     * Read only by resolveLayoutManager; the drawing and offset passes use the parent RecyclerView
     * passed to the callbacks instead.
     */
    private FamiliarRecyclerView recyclerView;

    // 以下属性是recyclerView中LayoutManager的信息
    // layoutManagerType: 0 线性, 1 grid, 2 交错grid
    private int layoutManagerType = 0;
    private int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Stays 0 for linear layouts, which makes updateSpacing treat the spacing as even.
     */
    private int spanCount = 0;

    // 间隔的细微处理: divider大小不能被spanCount整除时的余数
    private float spacingFraction = 0.0f;
    /**
     * False only when the divider size between spans is not a multiple of spanCount.
     */
    private boolean spanEven = true;

    public GridDividerDecoration(FamiliarRecyclerView recyclerView, Drawable verticalDivider, Drawable horizontalDivider,
                                 int verticalDividerWidth, int horizontalDividerHeight, int horizontalDividerStart,
                                 int horizontalDividerEnd, int verticalDividerStart, int verticalDividerEnd) {
        this.recyclerView = recyclerView;
        this.verticalDivider = verticalDivider;
        this.horizontalDivider = horizontalDivider;
        this.verticalDividerWidth = verticalDividerWidth;
        this.horizontalDividerHeight = horizontalDividerHeight;
        this.horizontalDividerStart = horizontalDividerStart;
        this.horizontalDividerEnd = horizontalDividerEnd;
        this.verticalDividerStart = verticalDividerStart;
        this.verticalDividerEnd = verticalDividerEnd;

        // Must run after the sizes are stored, because updateSpacing reads them.
        resolveLayoutManager();
    }

    /**
     * Runs only from the constructor, so the layout manager must already be attached and be of the
     * kind getCurLayoutManagerType reports, since it is cast directly; later changes to the layout
     * manager or span count are not picked up. An unknown type falls back to linear with the
     * default vertical orientation.
     */
    private void resolveLayoutManager() {
        layoutManagerType = recyclerView.getCurLayoutManagerType();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        switch (layoutManagerType) {
            case 0:
                LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
                orientation = linearLayout.getOrientation() == LinearLayoutManager.HORIZONTAL ?
                        LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
                break;

            case 1:
                // grid 需要扩大每项的宽/高， 使分割线能显示出来
                GridLayoutManager gridLayout = (GridLayoutManager) layoutManager;
                spanCount = gridLayout.getSpanCount();
                orientation = gridLayout.getOrientation() == GridLayoutManager.HORIZONTAL ?
                        GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL;
                break;

            case 2:
                // staggered grid 需要扩大每项的宽/高， 使分割线能显示出来
                StaggeredGridLayoutManager staggeredGridLayout = (StaggeredGridLayoutManager) layoutManager;
                spanCount = staggeredGridLayout.getSpanCount();
                orientation = staggeredGridLayout.getOrientation() == StaggeredGridLayoutManager.HORIZONTAL ?
                        StaggeredGridLayoutManager.HORIZONTAL : StaggeredGridLayoutManager.VERTICAL;
                break;

            default:
                layoutManagerType = 0;
                break;
        }

        updateSpacing();
    }

    /**
     * The size chosen is the divider running between spans, picked by orientation the same way
     * setGridItemOffsets picks it. Example: size 10 with spanCount 3 gives 3.333 per span, so
     * spacingFraction is 0.333 and spanEven false; size 9 gives fraction 0 and spanEven true. With
     * spanCount 0 (linear) the spacing is always even.
     */
    private void updateSpacing() {
        int size = orientation == LinearLayoutManager.VERTICAL ? verticalDividerWidth : horizontalDividerHeight;
        if (spanCount > 0 && size % spanCount != 0) {
            // 每次改变divider大小都计算一遍
            float avgSize = (float) size / spanCount;
            spacingFraction = avgSize - (int) avgSize;
            spanEven = false;
        } else {
            spacingFraction = 0.0f;
            spanEven = true;
        }
    }

    /**
     * The drawable, margin, flag and inset setters only store the value, which is read on the next
     * layout or draw pass; only the two size setters rerun updateSpacing, because spacingFraction
     * depends on the size.
     */
    public void setVerticalDivider(Drawable verticalDivider) {
        this.verticalDivider = verticalDivider;
    }

    public void setHorizontalDivider(Drawable horizontalDivider) {
        this.horizontalDivider = horizontalDivider;
    }

    public void setVerticalDividerWidth(int verticalDividerWidth) {
        this.verticalDividerWidth = verticalDividerWidth;

        updateSpacing();
    }

    public void setHorizontalDividerHeight(int horizontalDividerHeight) {
        this.horizontalDividerHeight = horizontalDividerHeight;

        updateSpacing();
    }

    public void setItemViewBothSidesMargin(int itemViewBothSidesMargin) {
        this.itemViewBothSidesMargin = itemViewBothSidesMargin;
    }

    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        this.headerDividersEnabled = headerDividersEnabled;
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        this.footerDividersEnabled = footerDividersEnabled;
    }

    public void setNotShowGridEndDivider(boolean notShowGridEndDivider) {
        this.notShowGridEndDivider = notShowGridEndDivider;
    }

    public void setHorizontalDividerStart(int horizontalDividerStart) {
        this.horizontalDividerStart = horizontalDividerStart;
    }

    public void setHorizontalDividerEnd(int horizontalDividerEnd) {
        this.horizontalDividerEnd = horizontalDividerEnd;
    }

    public void setVerticalDividerStart(int verticalDividerStart) {
        this.verticalDividerStart = verticalDividerStart;
    }

    public void setVerticalDividerEnd(int verticalDividerEnd) {
        this.verticalDividerEnd = verticalDividerEnd;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

        // Skips the whole pass only when both drawables are null.
        if (verticalDivider == null && horizontalDivider == null) {
            return;
        }

        drawDividers(canvas, parent);
    }

    /**
     * Walks the attached children and, for each one, paints into the gaps getItemOffsets reserved
     * for it: a divider before the item along the scroll axis and, for grids, also one after it
     * across the span axis. Positions are adapter positions that include headers, so an item's
     * content index is childIndex - headerLen.
     */
    private void drawDividers(Canvas canvas, RecyclerView parent) {

        RecyclerView.Adapter adapter;
        FamiliarRecyclerView familiarRecyclerView = null;
        int headerLen = 0;
        int footerLen = 0;
        int contentLen;
        if (parent instanceof FamiliarRecyclerView) {
            familiarRecyclerView = (FamiliarRecyclerView) parent;
            headerLen = familiarRecyclerView.getHeaderViewsCount();
            footerLen = familiarRecyclerView.getFooterViewsCount();
            adapter = familiarRecyclerView.getAdapter();
            // Header and footer views are excluded, so content positions run from headerLen to
            // headerLen + contentLen - 1.
            contentLen = adapter.getItemCount() - headerLen - footerLen;
        } else {
            adapter = parent.getAdapter();
            contentLen = adapter.getItemCount();
        }

        // 遇到最后一项后保持为true
        boolean isLastRowItem = false;
        // Full-length dividers in the header, footer and linear branches are clipped to the
        // parent's padded area.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int childIndex = lp.getViewAdapterPosition();  //加上headerview和footerview的总位置

            // getViewAdapterPosition returns NO_POSITION (-1) when the child has no known adapter
            // position, so such children get no divider.
            if (childIndex < 0) {
                continue;
            }

            // Uses the same skip rule as getItemOffsets, so no divider is drawn where no gap was
            // reserved.
            if (shouldSkipItem(childIndex, headerLen, footerLen, contentLen)) {
                continue;
            }

            // 线性布局忽略第一项: 第一行竖分割线不绘制,第一列横分割线不绘制
            if (layoutManagerType == 0) {
                // In a linear list the first content item has nothing before it, unless header
                // dividers are on and headers exist.
                if (!(headerDividersEnabled && headerLen != 0)) {
                    if (childIndex - headerLen == 0) {
                        continue;
                    }
                }
            }

            // Adding the translation to every bound makes the divider move with its item during
            // animations.
            final int translationX = (int) child.getTranslationX();
            final int translationY = (int) child.getTranslationY();

            boolean isContentFirstItem = isFirstContentItem(familiarRecyclerView, childIndex, headerLen);
            boolean isHeaderDivider = isHeaderDivider(headerLen, childIndex);
            boolean isFooterDivider = isFooterDivider(headerLen, footerLen, contentLen, childIndex);
            // Headers, footers and the special first content item get one full-length divider
            // before them, with no grid splitting and no insets.
            if (isHeaderDivider || isFooterDivider || isContentFirstItem) {
                if (isContentFirstItem && !(headerDividersEnabled && headerLen != 0)) {
                    continue;
                }

                if (orientation == RecyclerView.HORIZONTAL) {
                    // The strip just left of the item's left margin, where getItemOffsets put
                    // verticalDividerWidth.
                    final int leftV = child.getLeft() - lp.leftMargin - verticalDividerWidth;
                    final int rightV = leftV + verticalDividerWidth;
                    verticalDivider.setBounds(leftV + translationX, top + translationY, rightV + translationX, bottom + translationY);
                    verticalDivider.draw(canvas);

                } else {
                    // The strip just above the item's top margin. Example: top 100, topMargin 4
                    // and height 2 give bounds 94 to 96.
                    final int topH = child.getTop() - lp.topMargin - horizontalDividerHeight;
                    final int bottomH = topH + horizontalDividerHeight;
                    horizontalDivider.setBounds(left + translationX, topH + translationY, right + translationX, bottomH + translationY);
                    horizontalDivider.draw(canvas);
                }
                continue;
            }

            // Only content positions reach this point, so this marks the first content item, whose
            // divider ignores the start and end insets.
            final boolean isFirstContentItem = (childIndex - headerLen) <= 0;

            switch (layoutManagerType) {
                // draw LinearLayoutManager dividers
                case 0:
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        int dividerLeft = left;
                        int dividerRight = right;
                        // Items after the first content item are narrowed by the same margin
                        // getItemOffsets adds on both sides.
                        if (itemViewBothSidesMargin > 0 && (childIndex - headerLen) > 0) {
                            dividerLeft += itemViewBothSidesMargin;
                            dividerRight -= itemViewBothSidesMargin;
                        }
                        final int topH = child.getTop() - lp.topMargin - horizontalDividerHeight;
                        final int bottomH = topH + horizontalDividerHeight;
                        int startPos = isFirstContentItem ? 0 : horizontalDividerStart;
                        int endPos = isFirstContentItem ? 0 : horizontalDividerEnd;
                        horizontalDivider.setBounds(dividerLeft + translationX + startPos, topH + translationY, dividerRight + translationX - endPos, bottomH + translationY);
                        horizontalDivider.draw(canvas);

                    } else {
                        int dividerTop = top;
                        int dividerBottom = bottom;
                        if (itemViewBothSidesMargin > 0 && (childIndex - headerLen) > 0) {
                            dividerTop += itemViewBothSidesMargin;
                            dividerBottom -= itemViewBothSidesMargin;
                        }
                        final int leftV = child.getLeft() - lp.leftMargin - verticalDividerWidth;
                        final int rightV = leftV + verticalDividerWidth;
                        int startPos = isFirstContentItem ? 0 : verticalDividerStart;
                        int endPos = isFirstContentItem ? 0 : verticalDividerEnd;
                        verticalDivider.setBounds(leftV + translationX, dividerTop + translationY + startPos, rightV + translationX, dividerBottom + translationY - endPos);
                        verticalDivider.draw(canvas);
                    }
                    break;


                // draw GridLayoutManager & StaggeredGridLayoutManager dividers
                case 1:
                case 2:
                    // True when the item's row, counted as spanCount positions per row, is the
                    // last content row. Example: with contentLen 7 and spanCount 3, content index
                    // 6 gives ceil(7/3) = 3 on both sides, so true; index 5 gives 2, so false.
                    boolean isInSameRow = isInSameRow(childIndex, contentLen, headerLen);
                    // GridLayoutManager decides by position alone; StaggeredGridLayoutManager uses
                    // the child's span index.
                    boolean isLastColumn = isLastColumn(childIndex, headerLen, child);

                    if (layoutManagerType == 1 && childIndex == (headerLen + contentLen - 1)) {
                        isLastRowItem = true;
                    }

                    boolean isFirstRow = isFirstRow(childIndex, headerLen);

                    // In horizontal orientation the spans stack down each column: the horizontal
                    // divider goes below the item between spans, and the vertical divider goes at
                    // its left, before it along the scroll axis.
                    if (orientation == RecyclerView.HORIZONTAL) {
                        if (!(notShowGridEndDivider && (isLastRowItem || isLastColumn))) {
                            final int leftH = child.getLeft() - lp.leftMargin;
                            final int topH = child.getBottom() + lp.bottomMargin;
                            int rightH = child.getRight() + lp.rightMargin;
                            final int bottomH = topH + horizontalDividerHeight;
                            // 交错grid情景,未设置缩进时把分割线延长到相邻间隔
                            if (layoutManagerType == 2 && !isInSameRow && horizontalDividerEnd <= 0) {
                                rightH += verticalDividerWidth;
                            }
                            horizontalDivider.setBounds(leftH + translationX + horizontalDividerStart, topH + translationY,
                                    rightH + translationX - horizontalDividerEnd, bottomH + translationY);
                            horizontalDivider.draw(canvas);
                        }

                        // Without enabled header dividers the first row has nothing before it, so
                        // it gets no leading divider.
                        if (!(headerDividersEnabled && headerLen != 0) && isFirstRow) {
                            continue;
                        }
                        final int lineTop;
                        int lineBottom;
                        if (isFirstRow) {
                            // 第一行只由第一项画一条贯穿的分割线
                            if (childIndex - headerLen != 0) {
                                continue;
                            }
                            // Only the first content item draws the first-row divider, across the
                            // parent's full height; the other first-row items skip it so it is
                            // drawn once.
                            lineTop = parent.getTop();
                            lineBottom = parent.getBottom();
                        } else {
                            lineTop = child.getTop() - lp.topMargin;
                            lineBottom = child.getBottom() + lp.bottomMargin;
                            if (layoutManagerType == 1) {
                                // Grid情景,未设置缩进时把分割线延长到相邻间隔
                                if (!isLastColumn && verticalDividerEnd <= 0) {
                                    // Stretches the divider through the crossing gap below the
                                    // item, so the vertical and horizontal lines meet.
                                    lineBottom += horizontalDividerHeight;
                                }
                            }
                        }

                        final int leftV = child.getLeft() - lp.leftMargin - verticalDividerWidth;
                        final int rightV = leftV + verticalDividerWidth;
                        // The first content item ignores the start and end insets.
                        int startPos = isFirstContentItem ? 0 : verticalDividerStart;
                        int endPos = isFirstContentItem ? 0 : verticalDividerEnd;
                        verticalDivider.setBounds(leftV + translationX, lineTop + translationY + startPos, rightV + translationX, lineBottom + translationY - endPos);
                        verticalDivider.draw(canvas);

                    } else {
                        // With notShowGridEndDivider off, every item draws its right divider; with
                        // it on, last-column items skip it, and so do GridLayoutManager items once
                        // the last content item has been seen.
                        if (!notShowGridEndDivider || (!isLastColumn
                                && ((layoutManagerType == 1 && !isLastRowItem) || layoutManagerType == 2))) {
                            final int leftV = child.getRight() + lp.rightMargin;
                            final int topV = child.getTop() - lp.topMargin;
                            final int rightV = leftV + verticalDividerWidth;
                            int bottomV = child.getBottom() + lp.bottomMargin;
                            // Staggered items outside the last row stretch their divider down
                            // through the horizontal gap when no end inset is set.
                            if (layoutManagerType == 2 && !isInSameRow && verticalDividerEnd <= 0) {
                                bottomV += horizontalDividerHeight;
                            }

                            // Unlike the leading dividers, these insets are applied to every item,
                            // including the first.
                            verticalDivider.setBounds(leftV + translationX, topV + translationY + verticalDividerStart,
                                    rightV + translationX, bottomV + translationY - verticalDividerEnd);
                            verticalDivider.draw(canvas);
                        }

                        if (!(headerDividersEnabled && headerLen != 0) && isFirstRow) {
                            continue;
                        }
                        final int lineLeft;
                        int lineRight;
                        if (isFirstRow) {
                            // 第一行只由第一项画一条贯穿的分割线
                            if (childIndex - headerLen != 0) {
                                continue;
                            }
                            // Only the first content item draws the first-row divider, across the
                            // parent's full width.
                            lineLeft = parent.getLeft();
                            lineRight = parent.getRight();
                        } else {
                            lineLeft = child.getLeft() - lp.leftMargin;
                            lineRight = child.getRight() + lp.rightMargin;
                            if (layoutManagerType == 1) {
                                // Grid情景,未设置缩进时把分割线延长到相邻间隔
                                if (!isLastColumn && horizontalDividerEnd <= 0) {
                                    lineRight += verticalDividerWidth;
                                }
                            }
                        }

                        // Drawn in the strip above the item, matching the top offset from
                        // setGridItemOffsets.
                        final int topH = child.getTop() - lp.topMargin - horizontalDividerHeight;
                        final int bottomH = topH + horizontalDividerHeight;
                        int startPos = isFirstContentItem ? 0 : horizontalDividerStart;
                        int endPos = isFirstContentItem ? 0 : horizontalDividerEnd;
                        horizontalDivider.setBounds(lineLeft + translationX + startPos, topH + translationY, lineRight + translationX - endPos, bottomH + translationY);
                        horizontalDivider.draw(canvas);
                    }
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When neither size is positive, outRect is left as passed in.
        if (verticalDividerWidth <= 0 && horizontalDividerHeight <= 0) {
            return;
        }

        final int viewAdapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        FamiliarRecyclerView familiarRecyclerView = null;
        int footerLen = 0;
        int headerLen;
        int contentLen;
        RecyclerView.Adapter adapter;
        if (parent instanceof FamiliarRecyclerView) {
            familiarRecyclerView = (FamiliarRecyclerView) parent;
            footerLen = familiarRecyclerView.getFooterViewsCount();
            headerLen = familiarRecyclerView.getHeaderViewsCount();
            adapter = familiarRecyclerView.getAdapter();
            contentLen = adapter.getItemCount() - headerLen - footerLen;
        } else {
            adapter = parent.getAdapter();
            contentLen = adapter.getItemCount();
            headerLen = 0;
        }

        // Skipped positions get no offset, matching drawDividers.
        if (shouldSkipItem(viewAdapterPosition, headerLen, footerLen, contentLen)) {
            return;
        }

        // Headers and footers reserve one divider size before them along the scroll axis and
        // nothing else.
        if (this.isHeaderDivider(headerLen, viewAdapterPosition)) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(verticalDividerWidth, 0, 0, 0);
            } else {
                outRect.set(0, horizontalDividerHeight, 0, 0);
            }
            return;
        }

        if (this.isFooterDivider(headerLen, footerLen, contentLen, viewAdapterPosition)) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(verticalDividerWidth, 0, 0, 0);
            } else {
                outRect.set(0, horizontalDividerHeight, 0, 0);
            }
            return;
        }

        // The special first content item reserves space only when header dividers are on and
        // headers exist; otherwise it gets no offset.
        if (this.isFirstContentItem(familiarRecyclerView, viewAdapterPosition, headerLen)) {
            if (headerDividersEnabled && (headerLen > 0)) {
                if (orientation == RecyclerView.HORIZONTAL) {
                    outRect.set(verticalDividerWidth, 0, 0, 0);
                } else {
                    outRect.set(0, horizontalDividerHeight, 0, 0);
                }
            }
            return;
        }


        if (layoutManagerType == 1 || layoutManagerType == 2) {
            setGridItemOffsets(outRect, viewAdapterPosition, headerLen, view);

        } else {
            // Example: in a vertical list with a divider height of 2 and a side margin of 16, the
            // first content item gets (16, 0, 16, 0) and later items get (16, 2, 16, 0).
            int firstDivideSize = 0;
            if ((headerDividersEnabled && headerLen != 0) || ((viewAdapterPosition - headerLen) != 0)) {
                // linear情景,预留出空间来画item前面的divider
                firstDivideSize = (orientation == LinearLayoutManager.VERTICAL) ? horizontalDividerHeight : verticalDividerWidth;
            }
            // linear情景需要设置每一个item大小(margin)
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(firstDivideSize, itemViewBothSidesMargin, 0, itemViewBothSidesMargin);
            } else {
                outRect.set(itemViewBothSidesMargin, firstDivideSize, itemViewBothSidesMargin, 0);
            }
        }
    }

    /**
     * Gives each grid item a share of the divider between spans, so all columns lose the same
     * width while each gap between neighbours adds up to the divider size. Example: size 9 with
     * spanCount 3 gives (start, end) of (0, 6), (3, 3) and (6, 0), so each gap is 6 + 3 = 9. The
     * leading edge gets the divider size, as in linear lists.
     */
    private void setGridItemOffsets(Rect outRect, int viewAdapterPosition, int headerLen, View view) {
        float spacingStart;
        float spacingEnd;
        final int pos;
        if (layoutManagerType == 1) {
            // For GridLayoutManager the column is taken from the position, so this counts each
            // item as exactly one span.
            pos = (viewAdapterPosition - headerLen) % spanCount;
        } else {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            pos = p.getSpanIndex();
        }
        final int size = orientation == RecyclerView.HORIZONTAL ? horizontalDividerHeight : verticalDividerWidth;
        if (itemViewBothSidesMargin > 0) {
            // 两侧留有itemViewBothSidesMargin时,按列位置重新分摊间隔
            spacingStart = (float) size / spanCount * pos - itemViewBothSidesMargin * 2 / spanCount * pos + itemViewBothSidesMargin;
            spacingEnd = ((float) size / spanCount) * (spanCount - pos - 1) + itemViewBothSidesMargin * 2 / spanCount * (pos + 1) - itemViewBothSidesMargin;
        } else {
            spacingStart = (float) size / spanCount * pos;
            spacingEnd = (float) size / spanCount * (spanCount - (pos + 1));
        }

        int spacingStartRes = 0;
        int spacingEndRes = 0;
        // Rounding shifts the remainder along the row. Example: size 10 with spanCount 3 gives
        // starts 0, 3, 6 and ends 7, 4, 1, so each gap between neighbours is still 10.
        if (!spanEven && spacingFraction > 0) {
            spacingStartRes = Math.round(spacingStart - spacingFraction * (pos + 1));
            spacingEndRes = Math.round(spacingEnd + spacingFraction * (pos + 1));
        } else {
            spacingStartRes = (int) spacingStart;
            spacingEndRes = (int) spacingEnd;
        }


        int firstDivideSize = 0;
        // Reserves the leading divider for every item outside the first row, and for the first row
        // too when header dividers are on and headers exist.
        if ((headerDividersEnabled && headerLen != 0) || !isFirstRow(viewAdapterPosition, headerLen)) {
            // Grid情景,非第一行(或开启了headerDivider)的item预留空间来画前面的divider
            firstDivideSize = (orientation == GridLayoutManager.VERTICAL) ? horizontalDividerHeight : verticalDividerWidth;
        }

        // The last-column test runs first, so with spanCount 1 every item takes this branch; the
        // outer edge gets itemViewBothSidesMargin instead of a spacing share.
        if (isLastColumn(viewAdapterPosition, headerLen, view)) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(firstDivideSize, spacingStartRes, 0, itemViewBothSidesMargin);
            } else {
                outRect.set(spacingStartRes, firstDivideSize, itemViewBothSidesMargin, 0);
            }
        } else if (isFirstColumn(viewAdapterPosition, headerLen, view)) {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(firstDivideSize, itemViewBothSidesMargin, 0, spacingEndRes);
            } else {
                outRect.set(itemViewBothSidesMargin, firstDivideSize, spacingEndRes, 0);
            }
        } else {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(firstDivideSize, spacingStartRes, 0, spacingEndRes);
            } else {
                outRect.set(spacingStartRes, firstDivideSize, spacingEndRes, 0);
            }
        }
    }

    /**
     * True for headers only when header dividers are on; position 0 has already been removed by
     * shouldSkipItem.
     */
    private boolean isHeaderDivider(int headerLen, int viewAdapterPosition) {
        return this.headerDividersEnabled && (headerLen > 0) && (viewAdapterPosition < headerLen);
    }

    /**
     * True for any position at or past the end of the content when footer dividers are on and
     * footers exist.
     */
    private boolean isFooterDivider(int headerLen, int footerLen, int contentLen, int viewAdapterPosition) {
        return this.footerDividersEnabled && (footerLen > 0) && (viewAdapterPosition >= (contentLen + headerLen));
    }

    /**
     * Position 0 has nothing before it to separate, so no divider is drawn there even when header
     * dividers are on.
     */
    private boolean shouldSkipItem(int viewAdapterPosition, int headerLen, int footerLen, int contentLen) {

        // 开启headerDivider时跳过第一个header
        if (headerDividersEnabled && (headerLen > 0) && (viewAdapterPosition == 0)) {
            return true;
        }
        // 未开启headerDivider时跳过header
        if (!headerDividersEnabled && (viewAdapterPosition < headerLen)) {
            return true;
        }

        // 未开启FooterDivider或没有footer时跳过内容之后的项
        return (!footerDividersEnabled || (footerLen == 0)) && (viewAdapterPosition >= (contentLen + headerLen));
    }

    private boolean isFirstColumn(int viewAdapterPosition, int headerLen, View view) {
        if (layoutManagerType == 1) {
            // Example: with spanCount 3 and headerLen 1, position 1 gives (1 + 1 - 1) % 3 = 1, so
            // it is in the first column.
            if (((viewAdapterPosition + 1 - headerLen) % spanCount) == 1) {
                return true;
            }
        } else if (layoutManagerType == 2) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanIndex() == 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isLastColumn(int viewAdapterPosition, int headerLen, View view) {
        if (layoutManagerType == 1) {
            // Example: with spanCount 3 and headerLen 1, position 3 gives (3 + 1 - 1) % 3 = 0, so
            // it is in the last column.
            if (((viewAdapterPosition + 1 - headerLen) % spanCount) == 0) {
                return true;
            }
        } else if (layoutManagerType == 2) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if (params.getSpanIndex() == spanCount - 1) {
                return true;
            }
        }
        return false;
    }

    private boolean isFirstContentItem(FamiliarRecyclerView familiarRecyclerView, int viewAdapterPosition, int headerLen) {
        // True only for position headerLen, and only on a FamiliarRecyclerView that reports both
        // isKeepShowHeadOrFooter and isShowEmptyView.
        if ((familiarRecyclerView != null) && familiarRecyclerView.isKeepShowHeadOrFooter() && familiarRecyclerView.isShowEmptyView()) {
            if (viewAdapterPosition == headerLen) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares rows by position count even for staggered grids, where the laid-out rows can
     * differ.
     */
    private boolean isInSameRow(int viewAdapterPosition, int contentLen, int headerLen) {
        if (layoutManagerType == 0) {
            return false;
        }

        return Math.ceil((float) contentLen / spanCount) == Math.ceil((float) (viewAdapterPosition - headerLen + 1) / spanCount);
    }

    /**
     * Counts by position. Example: with spanCount 3 and headerLen 2, positions 2, 3 and 4 form the
     * first row; with spanCount 0 this is false for every position at or after the headers.
     */
    private boolean isFirstRow(int viewAdapterPosition, int headerLen) {
        return (viewAdapterPosition - headerLen) < spanCount;
    }

}

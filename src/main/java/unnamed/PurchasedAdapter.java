/*
 * Adapter for a list of purchased items that shows each ResourceInfo in one of three row layouts
 * and lets column and course rows be given to a friend. getItemViewType maps the item's resource
 * type to a view type, and onCreateViewHolder inflates the layout for that type. onBindViewHolder
 * fills the row by checking which binding class the holder carries. Column and course rows show a
 * per-copy price and open a GiveFriendDialog; when its callback fires, giveOne puts an entry with
 * one fewer copy into the list and rebinds that row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarBaseAdapter;
import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.GoldRechargeInfo;
import com.bribemex.wcsc.base.bean.GroupTeamInfo;
import com.bribemex.wcsc.base.bean.MemberCardInfo;
import com.bribemex.wcsc.base.bean.PayRecordInfo;
import com.bribemex.wcsc.base.bean.ResourceInfo;
import com.bribemex.wcsc.base.bean.SilverRechargeInfo;
import com.bribemex.wcsc.base.menum.ResourceTypeEnum;
import unnamed.DataBindingViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class PurchasedAdapter extends FamiliarBaseAdapter<ResourceInfo, DataBindingViewHolder> {
    /**
     * Used both to inflate the row layouts and to open the give dialog.
     */
    private final Context context;

    /**
     * View types returned by getItemViewType and read by onCreateViewHolder; any value other than
     * the first two inflates the other layout.
     */
    private static final int VIEW_TYPE_COLUMN = 1;
    private static final int VIEW_TYPE_COURSE = 2;
    private static final int VIEW_TYPE_OTHER = 3;

    /**
     * Holds no members; the marker constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    public PurchasedAdapter(@NotNull Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull final DataBindingViewHolder holder, final int position) {
        // The branches below go by the binding's class rather than by the view type, so each row
        // takes the branch for the layout that onCreateViewHolder inflated for it.
        final ResourceInfo resourceInfo = this.getData().get(position);
        if (holder.getBinding() instanceof PurchasedColumnBinding) {
            ((PurchasedColumnBinding) holder.getBinding()).setGoodsCount(resourceInfo.getGoodsCount());
            ((PurchasedColumnBinding) holder.getBinding()).setSpecialColumn(resourceInfo.getColumn());

            // Shows the price of one copy: the paid amount divided by the count, with a floor of 1
            // so that a zero count shows the whole amount. For example, 300 paid for 3 copies
            // shows the formatted value of 100.
            if (resourceInfo.getPay() != null) {
                PayRecordInfo payRecordInfo = resourceInfo.getPay();
                assert payRecordInfo != null;
                ((PurchasedColumnBinding) holder.getBinding()).priceText.setText(DurationFormatter.INSTANCE.format(payRecordInfo.getPayAmount() / Math.max(1, resourceInfo.getGoodsCount()), payRecordInfo.getCoinType()));
            } else {
                ((PurchasedColumnBinding) holder.getBinding()).priceText.setText("");
            }

            ((PurchasedColumnBinding) holder.getBinding()).btnGive.setOnClickListener(new View.OnClickListener() {
                // Each click opens a new dialog that holds the item as it was at bind time and a
                // callback that gives one copy away.
                public final void onClick(View view) {
                    // Decrements the shown count once the item has been given away
                    final class DecrementColumn extends Lambda implements Function0 {
                        DecrementColumn() {
                            super(0);
                        }

                        /**
                         * The dialog calls this as a no-argument function, so it returns Unit
                         * after doing the work.
                         */
                        public Object invoke() {
                            decrementGoodsCount();
                            return Unit.INSTANCE;
                        }

                        public final void decrementGoodsCount() {
                            // The position is read when the callback fires, not when the row was
                            // bound, because rows can move while the dialog is open; giveOne
                            // ignores a negative position.
                            giveOne(holder.getAdapterPosition(), resourceInfo);
                        }
                    }
                    new GiveFriendDialog(context, resourceInfo, new DecrementColumn()).show();
                }
            });

        } else if (holder.getBinding() instanceof PurchasedCourseBinding) {
            ((PurchasedCourseBinding) holder.getBinding()).setGoodsCount(resourceInfo.getGoodsCount());
            ((PurchasedCourseBinding) holder.getBinding()).setContent(resourceInfo.getContent());
            // Uses the same per-copy price rule as the column row.
            if (resourceInfo.getPay() != null) {
                PayRecordInfo payRecordInfo = resourceInfo.getPay();
                assert payRecordInfo != null;
                ((PurchasedCourseBinding) holder.getBinding()).priceText.setText(DurationFormatter.INSTANCE.format(payRecordInfo.getPayAmount() / Math.max(1, resourceInfo.getGoodsCount()), payRecordInfo.getCoinType()));
            } else {
                ((PurchasedCourseBinding) holder.getBinding()).priceText.setText("");
            }
            ((PurchasedCourseBinding) holder.getBinding()).btnGive.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Decrements the shown count once the item has been given away
                    final class DecrementCourse extends Lambda implements Function0 {
                        DecrementCourse() {
                            super(0);
                        }

                        public Object invoke() {
                            decrementGoodsCount();
                            return Unit.INSTANCE;
                        }

                        public final void decrementGoodsCount() {
                            // As in the column row, the position is taken at callback time.
                            giveOne(holder.getAdapterPosition(), resourceInfo);
                        }
                    }
                    new GiveFriendDialog(context, resourceInfo, new DecrementCourse()).show();
                }
            });
        } else if (holder.getBinding() instanceof PurchasedOtherBinding) {
            // A goods type this app does not know comes as null
            if (resourceInfo.getResourceType() == null) {
                ((PurchasedOtherBinding) holder.getBinding()).titleText.setText("未知");
                ((PurchasedOtherBinding) holder.getBinding()).infoText.setText("");
                ((PurchasedOtherBinding) holder.getBinding()).priceText.setText("");
                // Returning here keeps the switch below from running on a null enum, which would
                // throw a NullPointerException; the row keeps the fixed title and empty texts.
                return;
            }
            PayRecordInfo payRecordInfo = resourceInfo.getPay();
            // Unlike the column and course rows, this row shows the full paid amount rather than a
            // per-copy share.
            String priceText = payRecordInfo != null ? DurationFormatter.INSTANCE.format(payRecordInfo.getPayAmount(), payRecordInfo.getCoinType()) : "";

            ((PurchasedOtherBinding) holder.getBinding()).priceText.setText(priceText);

            switch (resourceInfo.getResourceType()) {
                case GOLD_COIN:
                    GoldRechargeInfo goldCoinInfo = resourceInfo.getRecharge();
                    if (goldCoinInfo != null) {
                        ((PurchasedOtherBinding) holder.getBinding()).titleText.setText(goldCoinInfo.getRechargeName());
                        StringBuilder infoName = new StringBuilder();
                        // The count suffix is added only when more than one was bought. For
                        // example, 60 coins bought 3 times ends with " x 3", and a single purchase
                        // has no suffix.
                        infoName.append(String.valueOf(goldCoinInfo.getGoldCoin())).append(" 个")
                                .append(resourceInfo.getGoodsCount() > 1 ? " x " + resourceInfo.getGoodsCount() : "");
                        ((PurchasedOtherBinding) holder.getBinding()).infoText.setText(infoName);
                    }
                    break;
                case SILVER_COIN:
                    SilverRechargeInfo silverCoinInfo = resourceInfo.getSilverCoin();
                    if (silverCoinInfo != null) {
                        ((PurchasedOtherBinding) holder.getBinding()).titleText.setText("银币");
                        StringBuilder infoName = new StringBuilder();
                        infoName.append(String.valueOf(silverCoinInfo.getSilverCoin())).append(" 个")
                                .append(resourceInfo.getGoodsCount() > 1 ? " x " + resourceInfo.getGoodsCount() : "");
                        ((PurchasedOtherBinding) holder.getBinding()).infoText.setText(infoName);
                    }
                    break;
                case MEMBER_CARD:
                    ((PurchasedOtherBinding) holder.getBinding()).titleText.setText("VIP会员");
                    MemberCardInfo memberCardInfo = resourceInfo.getMemberCard();
                    if (memberCardInfo != null) {
                        StringBuilder infoName = new StringBuilder();
                        // Member rows show only the day count and never add a count suffix.
                        infoName.append(String.valueOf(memberCardInfo.getMemberDays())).append(" 天");
                        ((PurchasedOtherBinding) holder.getBinding()).infoText.setText(infoName);
                    }
                    break;
                case GROUP_TEAM:
                    GroupTeamInfo teamInfo = resourceInfo.getGroupTeam();
                    if (teamInfo != null) {
                        ((PurchasedOtherBinding) holder.getBinding()).titleText.setText(teamInfo.getPriceName() + "-专属");
                        Integer appendDays = teamInfo.getAppendDays();
                        if (appendDays != null) {
                            StringBuilder infoName = new StringBuilder();
                            // A negative appendDays selects a fixed word in place of a day count;
                            // 30 is shown as 30 followed by the day suffix.
                            infoName.append("购买天数：").
                                    append(appendDays < 0 ? "永久" : appendDays + "天");
                            ((PurchasedOtherBinding) holder.getBinding()).infoText.setText(infoName);
                        } else {
                            ((PurchasedOtherBinding) holder.getBinding()).infoText.setText("");
                        }
                    }
                    break;
                // Any type not listed above gets the fixed title and empty info text; the price
                // stays as it was set above.
                default:
                    ((PurchasedOtherBinding) holder.getBinding()).titleText.setText("未知");
                    ((PurchasedOtherBinding) holder.getBinding()).infoText.setText("");
                    break;
            }
        }
    }

    @NotNull
    @Override
    public DataBindingViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        DataBindingViewHolder holder;
        // Any view type other than the column and course types, including VIEW_TYPE_OTHER,
        // inflates the other layout. Passing false leaves attaching the row to the list.
        switch (viewType) {
            case VIEW_TYPE_COLUMN:
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_purchased_column, parent, false);
                holder = new DataBindingViewHolder(binding);
                break;
            case VIEW_TYPE_COURSE:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_purchased_course, parent, false);
                holder = new DataBindingViewHolder(binding);
                break;
            default:
                binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_purchased_other, parent, false);
                holder = new DataBindingViewHolder(binding);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        List<ResourceInfo> data = this.getData();
        // Guards the get call below; a null or empty list is reported as the other view type.
        if (data == null || this.getData().isEmpty())
            return VIEW_TYPE_OTHER;
        ResourceTypeEnum resourceType = getData().get(position).getResourceType();
        int viewType = VIEW_TYPE_OTHER;
        // A null type maps to the other view type, which also keeps the switch from running on a
        // null enum.
        if (resourceType == null)
            return viewType;
        // Only SPECIAL_COLUMN and CONTENT get their own layouts; every other type stays
        // VIEW_TYPE_OTHER.
        switch (resourceType) {
            case SPECIAL_COLUMN:
                viewType = VIEW_TYPE_COLUMN;
                break;
            case CONTENT:
                viewType = VIEW_TYPE_COURSE;
                break;
        }
        return viewType;
    }

    /**
     * One copy of the row's purchase was given away: the row's item keeps the lower count (and
     * the paid amount of the copies left), so a rebind shows it too.
     */
    private void giveOne(int position, ResourceInfo info) {
        // A negative position means the holder is no longer tied to a row, so nothing is changed.
        if (position < 0) return;
        PayRecordInfo pay = info.getPay();
        // Removes one copy's share of the payment using the same per-copy rule as the binding. For
        // example, 300 for 3 copies leaves 200 for 2, so the shown price stays 100.
        PayRecordInfo payLeft = pay == null ? null
                : new PayRecordInfo(pay.getPayAmount() - pay.getPayAmount() / Math.max(1, info.getGoodsCount()), pay.getCoinType());
        // The list slot gets the result of copy, with every field carried over except the count
        // and the payment. notifyItemChanged then rebinds the row, so the new count, the price and
        // a fresh click listener all use the new entry.
        getData().set(position, info.copy(info.getColumn(), info.getContent(), info.getReason(), info.getGoodsCount() - 1,
                payLeft, info.getRecharge(), info.getSilverCoin(), info.getMemberCard(), info.getGroupTeam(), info.getResourceType()));
        notifyItemChanged(position);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import com.bribemex.wcsc.R;
import com.bribemex.wcsc.base.bean.CustomDialogItemInfo;
import com.bribemex.wcsc.base.bean.TagInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001:\u0002\u001f B=\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u0012\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\b\u0012\n\b\u0002\u0010\t\u001a\u0004\u0018\u00010\n\u0012\u0006\u0010\u000b\u001a\u00020\f\u00a2\u0006\u0002\u0010\rJ\u0010\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\nH\u0002J\b\u0010\u001c\u001a\u00020\u001dH\u0002J\b\u0010\u001e\u001a\u00020\u001dH\u0002R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\n0\u000fX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u0012\u001a\n\u0012\u0004\u0012\u00020\u0006\u0018\u00010\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R!\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00110\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0017\u0010\u0018\u001a\u0004\b\u0015\u0010\u0016R\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006!", d2 = {"Lcom/bribemex/wcsc/base/dialog/MultiSelectorDialog;", "Lcn/syvonia/component/common/dialog/BaseDialog;", "context", "Landroid/content/Context;", "tagList", "", "Lcom/bribemex/wcsc/base/bean/TagInfo;", "cancelButtonItem", "Lcom/bribemex/wcsc/base/bean/CustomDialogItemInfo;", "confirmButtonText", "", "onSelectorListener", "Lcom/bribemex/wcsc/base/dialog/MultiSelectorDialog$OnSelectorListener;", "(Landroid/content/Context;Ljava/util/List;Lcom/bribemex/wcsc/base/bean/CustomDialogItemInfo;Ljava/lang/String;Lcom/bribemex/wcsc/base/dialog/MultiSelectorDialog$OnSelectorListener;)V", "mAdapter", "Lcn/syvonia/component/common/adapter/RvCommonAdapter;", "mCurFinalSelPosition", "", "mCurTagList", "mSelQueue", "Ljava/util/LinkedList;", "getMSelQueue", "()Ljava/util/LinkedList;", "mSelQueue$delegate", "Lkotlin/Lazy;", "genParentLabel", "Landroid/view/View;", "name", "initView", "", "updateListShow", "Builder", "OnSelectorListener", "base_release"}, k = 1)
public final class MultiSelectorDialog extends BaseDialog {
   private List<TagInfo> currentTagList;
   private BaseRecyclerAdapter<String> adapter;
   private final List<TagInfo> tagList;
   private final CustomDialogItemInfo cancelButtonItem;
   private final String confirmButtonText;
   private final MultiSelectorDialog.OnSelectorListener onSelectorListener;
   private final Lazy selQueueLazy;
   private int curFinalSelPosition;

   private final View genParentLabel(String name) {
      final View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_multi_selector_parent, (LinearLayout)this.findViewById(R.id.ll_parentContainer), false);
      TextView nameView = (TextView)view.findViewById(R.id.tv_pName);
      nameView.setText(name);
      view.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            MultiSelectorDialog.this.curFinalSelPosition = -1;
            int index = ((LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer)).indexOfChild(view);
            LinearLayout container = (LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer);
            int childCount = container.getChildCount();
            if (index < childCount) {
               // drop every label after the tapped one together with its queued selection
               for (int i = index + 1; i < childCount; ++i) {
                  MultiSelectorDialog.this.getSelQueue().pollLast();
                  ((LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer)).removeView(((LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer)).getChildAt(index + 1));
               }
            }

            LinearLayout lastContainer = (LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer);
            LinearLayout countContainer = (LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer);
            View lastLabel = lastContainer.getChildAt(countContainer.getChildCount() - 1);
            ((TextView)lastLabel.findViewById(R.id.tv_pName)).setTextColor(AndroidExtensionsKt.getMColor(lastLabel, R.color.color_151516));
            TextView lastName = (TextView)lastLabel.findViewById(R.id.tv_pName);
            lastName.setText("请选择");
            TextView boldName = (TextView)lastLabel.findViewById(R.id.tv_pName);
            TextPaint paint = boldName.getPaint();
            paint.setFakeBoldText(true);
            View line = lastLabel.findViewById(R.id.view_pNameLine);
            line.setVisibility(View.VISIBLE);
            MultiSelectorDialog.this.updateListShow();
         }
      });
      return view;
   }

   private final void updateListShow() {
      // first call shows the root tags, later calls follow the queued selections
      if (ScreenUtils.INSTANCE.isEmpty(this.currentTagList)) {
         this.currentTagList = this.tagList;
      } else {
         List<TagInfo> tags = this.tagList;
         for (Integer index : this.getSelQueue()) {
            int position = index.intValue();
            if (tags != null) {
               TagInfo info = tags.get(position);
               if (info != null) {
                  tags = info.getSubTags();
                  continue;
               }
            }
            tags = null;
         }

         this.currentTagList = tags;
      }

      if (!ScreenUtils.INSTANCE.isEmpty(this.currentTagList)) {
         ArrayList<String> names = new ArrayList<>();
         List<TagInfo> tags = this.currentTagList;
         for (TagInfo info : tags) {
            names.add(info.getName());
         }

         this.adapter.setItems(names);
      }

   }

   private final LinkedList<Integer> getSelQueue() {
      return (LinkedList<Integer>)this.selQueueLazy.getValue();
   }

   private MultiSelectorDialog(Context context, List<TagInfo> tagList, CustomDialogItemInfo cancelButtonItem, String confirmButtonText, MultiSelectorDialog.OnSelectorListener onSelectorListener) {
      super(context);
      this.tagList = tagList;
      this.cancelButtonItem = cancelButtonItem;
      this.confirmButtonText = confirmButtonText;
      this.onSelectorListener = onSelectorListener;
      this.selQueueLazy = LazyKt.lazy(SelQueueSupplier.INSTANCE);
      this.curFinalSelPosition = -1;
      this.initView();
      this.setScreenRatio(1.0F, 0.0F);
      this.setGravity(Gravity.BOTTOM);
      this.setWindowAnimation(R.style.dialogBottomAnim);
   }

   private final void initView() {
      this.setContentView(R.layout.dialog_multi_selector);
      LinearLayout container = (LinearLayout)this.findViewById(R.id.ll_parentContainer);
      View label = this.genParentLabel("请选择");
      container.addView(label);
      this.adapter = new BaseRecyclerAdapter<String>(this.getContext(), R.layout.item_multi_selector) {
         @Override
         public void bindItem(@NotNull View itemView, int position, @NotNull String data) {
            TextView nameView = (TextView)itemView.findViewById(R.id.tv_childName);
            nameView.setText(data);
            TextView colorView = (TextView)itemView.findViewById(R.id.tv_childName);
            MultiSelectorDialog dialog = MultiSelectorDialog.this;
            int colorRes;
            if (MultiSelectorDialog.this.curFinalSelPosition == position) {
               colorRes = R.color.main_color;
            } else {
               colorRes = R.color.color_151516;
            }

            colorView.setTextColor(AndroidExtensionsKt.getMColor(dialog, colorRes));
            ImageView selIcon = (ImageView)itemView.findViewById(R.id.iv_childSelIcon);
            selIcon.setVisibility(MultiSelectorDialog.this.curFinalSelPosition == position ? View.VISIBLE : View.GONE);
         }
      };
      ((FamiliarRecyclerView)this.findViewById(R.id.rv_child)).setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
         @Override
         public final void onItemClick(FamiliarRecyclerView recyclerView, View itemView, int position) {
            List<TagInfo> tags = MultiSelectorDialog.this.currentTagList;
            if (!ScreenUtils.INSTANCE.isEmpty(tags.get(position).getSubTags())) {
               // the tapped tag has children: it becomes a parent label and the list moves one level down
               MultiSelectorDialog.this.curFinalSelPosition = -1;
               LinearLayout container = (LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer);
               int childCount = container.getChildCount();
               for (int i = 0; i < childCount; ++i) {
                  View label = ((LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer)).getChildAt(i);
                  ((TextView)label.findViewById(R.id.tv_pName)).setTextColor(AndroidExtensionsKt.getMColor(label, R.color.color_7f7f8b));
                  TextView nameView = (TextView)label.findViewById(R.id.tv_pName);
                  TextPaint paint = nameView.getPaint();
                  paint.setFakeBoldText(false);
                  View line = label.findViewById(R.id.view_pNameLine);
                  line.setVisibility(View.GONE);
               }

               LinearLayout lastContainer = (LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer);
               LinearLayout countContainer = (LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer);
               View lastLabel = lastContainer.getChildAt(countContainer.getChildCount() - 1);
               TextView lastName = (TextView)lastLabel.findViewById(R.id.tv_pName);
               lastName.setText(MultiSelectorDialog.this.adapter.getItem(position));
               ((LinearLayout)MultiSelectorDialog.this.findViewById(R.id.ll_parentContainer)).addView(MultiSelectorDialog.this.genParentLabel("请选择"));
               MultiSelectorDialog.this.getSelQueue().offer(position);
               MultiSelectorDialog.this.updateListShow();
            } else {
               MultiSelectorDialog.this.curFinalSelPosition = position;
               FamiliarRecyclerView childList = (FamiliarRecyclerView)MultiSelectorDialog.this.findViewById(R.id.rv_child);
               childList.getAdapter().notifyDataSetChanged();
            }

         }
      });
      FamiliarRecyclerView childList = (FamiliarRecyclerView)this.findViewById(R.id.rv_child);
      childList.setAdapter(this.adapter);
      this.updateListShow();
      if (this.cancelButtonItem != null) {
         TextView cancelView = (TextView)this.findViewById(R.id.tv_cancelBtn);
         cancelView.setText(this.cancelButtonItem.getTitle());
         if (this.cancelButtonItem.getListener() != null) {
            ((TextView)this.findViewById(R.id.tv_cancelBtn)).setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  MultiSelectorDialog.this.cancelButtonItem.getListener().onClick(MultiSelectorDialog.this, DialogInterface.BUTTON_NEUTRAL);
               }
            });
         } else {
            ((TextView)this.findViewById(R.id.tv_cancelBtn)).setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  MultiSelectorDialog.this.dismiss();
               }
            });
         }
      } else {
         ((TextView)this.findViewById(R.id.tv_cancelBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               MultiSelectorDialog.this.dismiss();
            }
         });
      }

      if (!TextUtils.isEmpty(this.confirmButtonText)) {
         TextView confirmView = (TextView)this.findViewById(R.id.tv_confirmBtn);
         confirmView.setText(this.confirmButtonText);
      }

      ((TextView)this.findViewById(R.id.tv_confirmBtn)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if (MultiSelectorDialog.this.currentTagList == null || MultiSelectorDialog.this.curFinalSelPosition < 0) {
               ScreenUtils.INSTANCE.showToast("请选选择", Toast.LENGTH_SHORT);
               return;
            }

            ArrayList<TagInfo> selected = new ArrayList<>();
            List<TagInfo> tmpTagList = MultiSelectorDialog.this.tagList;
            for (Integer index : MultiSelectorDialog.this.getSelQueue()) {
               int position = index.intValue();
               TagInfo info;
               if (tmpTagList != null) {
                  info = tmpTagList.get(position);
               } else {
                  info = null;
               }

               if (info != null) {
                  selected.add(info);
               }

               if (info != null) {
                  tmpTagList = info.getSubTags();
                  continue;
               }

               tmpTagList = null;
            }

            if (!ScreenUtils.INSTANCE.isEmpty(tmpTagList)) {
               List<TagInfo> currentTags = MultiSelectorDialog.this.currentTagList;
               selected.add(currentTags.get(MultiSelectorDialog.this.curFinalSelPosition));
            }

            MultiSelectorDialog.this.onSelectorListener.onTagSelected(selected);
            MultiSelectorDialog.this.dismiss();
         }
      });
   }

   @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0006\u0010\u000e\u001a\u00020\u000fJ\u001a\u0010\u0010\u001a\u00020\u00002\u0006\u0010\u0011\u001a\u00020\b2\n\b\u0002\u0010\u0012\u001a\u0004\u0018\u00010\u0013J\u0018\u0010\u0014\u001a\u00020\u00002\b\u0010\u0011\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0012\u001a\u00020\nJ\u0014\u0010\u0015\u001a\u00020\u00002\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\r0\fJ\u000e\u0010\u0017\u001a\u00020\u00002\u0006\u0010\u0012\u001a\u00020\nR\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082.\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006\u0018",
      d2 = {"Lcom/bribemex/wcsc/base/dialog/MultiSelectorDialog$Builder;", "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "cancelButtonItem", "Lcom/bribemex/wcsc/base/bean/CustomDialogItemInfo;", "confirmButtonText", "", "onSelectorListener", "Lcom/bribemex/wcsc/base/dialog/MultiSelectorDialog$OnSelectorListener;", "tagList", "", "Lcom/bribemex/wcsc/base/bean/TagInfo;", "build", "Lcom/bribemex/wcsc/base/dialog/MultiSelectorDialog;", "cancelButton", "text", "listener", "Landroid/content/DialogInterface$OnClickListener;", "confirmButton", "item", "items", "setOnSelectorListener", "base_release"},
      k = 1
   )
   public static final class Builder {
      private List<TagInfo> tagList;
      private CustomDialogItemInfo cancelButtonItem;
      private String confirmButtonText;
      private MultiSelectorDialog.OnSelectorListener onSelectorListener;
      private final Context context;

      @NotNull
      public final MultiSelectorDialog.Builder tagList(@NotNull List<TagInfo> items) {
         this.tagList = items;
         return this;
      }

      @NotNull
      public static MultiSelectorDialog.Builder cancelButton$default(MultiSelectorDialog.Builder builder, String text, DialogInterface.OnClickListener listener, int defaultMask, Object marker) {
         if ((defaultMask & 2) != 0) {
            listener = null;
         }

         return builder.cancelButton(text, listener);
      }

      @NotNull
      public final MultiSelectorDialog.Builder cancelButton(@NotNull String text, @Nullable DialogInterface.OnClickListener listener) {
         this.cancelButtonItem = new CustomDialogItemInfo(text, listener);
         return this;
      }

      @NotNull
      public final MultiSelectorDialog.Builder confirmButton(@Nullable String text, @NotNull MultiSelectorDialog.OnSelectorListener listener) {
         this.confirmButtonText = text;
         this.onSelectorListener = listener;
         return this;
      }

      @NotNull
      public final MultiSelectorDialog.Builder setOnSelectorListener(@NotNull MultiSelectorDialog.OnSelectorListener listener) {
         this.onSelectorListener = listener;
         return this;
      }

      @NotNull
      public final MultiSelectorDialog build() {
         return new MultiSelectorDialog(this.context, this.tagList, this.cancelButtonItem, this.confirmButtonText, this.onSelectorListener);
      }

      public Builder(@NotNull Context context) {
         this.context = context;
      }
   }

   @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0016\u0010\u0002\u001a\u00020\u00032\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H&\u00a8\u0006\u0007",
      d2 = {"Lcom/bribemex/wcsc/base/dialog/MultiSelectorDialog$OnSelectorListener;", "", "onOnTag", "", "tag", "", "Lcom/bribemex/wcsc/base/bean/TagInfo;", "base_release"},
      k = 1
   )
   public interface OnSelectorListener {
      void onTagSelected(@NotNull List<TagInfo> tags);
   }
}

package com.bribemex.wcsc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syvonia.component.common.widget.SelectorButton;

import com.bribemex.wcsc.ui.base.WcscBaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \n2\u00020\u0001:\u0001\nB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u00020\u0006H\u0002J\u0012\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\tH\u0014R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/bribemex/wcsc/ui/activity/PayResultActivity;", "Lcom/bribemex/wcsc/ui/base/WcscBaseActivity;", "()V", "isPaySuccess", "", "initView", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "app_release"}, k = 1)
public final class PayResultActivity
  extends WcscBaseActivity
{
  public static final Companion Companion = new Companion(null);
  private static final String INTENT_KEY_IS_SUCCESS = "intent_key_is_success";
  private HashMap _$_findViewCache;
  private boolean isPaySuccess;
  
  private final void initView()
  {
    if (isPaySuccess)
    {
      ((ImageView)_$_findCachedViewById(com.bribemex.wcsc.R.id.iv_resultIcon)).setImageResource(com.bribemex.wcsc.R.drawable.ic_pay_result_success);
      TextView resultContent = (TextView)_$_findCachedViewById(com.bribemex.wcsc.R.id.iv_resultContent);
      Intrinsics.checkExpressionValueIsNotNull(resultContent, "iv_resultContent");
      resultContent.setText((CharSequence)"恭喜您！支付成功");
      SelectorButton operateButton = (SelectorButton)_$_findCachedViewById(com.bribemex.wcsc.R.id.btn_operate);
      Intrinsics.checkExpressionValueIsNotNull(operateButton, "btn_operate");
      operateButton.setText((CharSequence)"查看详情");
      ((SelectorButton)_$_findCachedViewById(com.bribemex.wcsc.R.id.btn_operate)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          LearnListActivity.Companion.start((Context)PayResultActivity.this);
          PayResultActivity.this.finish();
        }
      });
      return;
    }
    ((ImageView)_$_findCachedViewById(com.bribemex.wcsc.R.id.iv_resultIcon)).setImageResource(com.bribemex.wcsc.R.drawable.ic_pay_result_fail);
    TextView resultContent = (TextView)_$_findCachedViewById(com.bribemex.wcsc.R.id.iv_resultContent);
    Intrinsics.checkExpressionValueIsNotNull(resultContent, "iv_resultContent");
    resultContent.setText((CharSequence)"支付失败，请重新支付");
    SelectorButton operateButton = (SelectorButton)_$_findCachedViewById(com.bribemex.wcsc.R.id.btn_operate);
    Intrinsics.checkExpressionValueIsNotNull(operateButton, "btn_operate");
    operateButton.setText((CharSequence)"返回重试");
    ((SelectorButton)_$_findCachedViewById(com.bribemex.wcsc.R.id.btn_operate)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        PayResultActivity.this.finish();
      }
    });
  }
  
  @Override
  public void _$_clearFindViewByIdCache()
  {
    HashMap cache = _$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  @Override
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View cachedView = (View)_$_findViewCache.get(Integer.valueOf(id));
    View view = cachedView;
    if (cachedView == null)
    {
      view = findViewById(id);
      _$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    isPaySuccess = getIntent().getBooleanExtra("intent_key_is_success", false);
    setContentView(com.bribemex.wcsc.R.layout.activity_pay_result);
    initView();
  }
  
  @Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0016\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b", d2 = {"Lcom/bribemex/wcsc/ui/activity/PayResultActivity$Companion;", "", "()V", "INTENT_KEY_IS_SUCCESS", "", "start", "", "context", "Landroid/content/Context;", "isPaySuccess", "", "app_release"}, k = 1)
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
    
    public final void start(@NotNull Context context, boolean isPaySuccess)
    {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intent intent = new Intent(context, PayResultActivity.class);
      intent.putExtra("intent_key_is_success", isPaySuccess);
      context.startActivity(intent);
    }
  }
}

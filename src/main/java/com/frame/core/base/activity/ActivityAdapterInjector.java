/*
 * Assigns the adapter to the activity's mBaseAdapter field directly; the generic bounds tie the
 * adapter's item type AB to the activity's, so a mismatched adapter does not compile.
 */
package com.frame.core.base.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanmetor.frame.base.activity.BaseRefreshListActivity;

/**
 * Sets the list adapter of a BaseRefreshListActivity.
 */
public final class ActivityAdapterInjector {
  private ActivityAdapterInjector() {
  }

  public static <AB, QA extends BaseQuickAdapter<AB, BaseViewHolder>> void injectAdapter(
      BaseRefreshListActivity<?, AB, QA> instance, QA adapter) {
    instance.mBaseAdapter = adapter;
  }
}

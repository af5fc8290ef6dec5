/*
 * Activity base whose onCreate builds the subclass's binding, makes that binding's root the
 * content view, and then calls initView and then initData. Both hooks therefore run with the views
 * already attached to the window.
 */
package com.lanrania.lib_base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * 基础 Activity：onCreate 中创建视图绑定并设为内容，然后依次调用 initView、initData。
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
  private VB binding;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = createViewBinding();
    setContentView(binding.getRoot());
    initView();
    initData();
  }

  protected abstract VB createViewBinding();

  protected abstract void initView();

  protected abstract void initData();

  /**
   * Null until onCreate has assigned it, so callers must not read it from field initializers or
   * the constructor.
   */
  public VB getBinding() {
    return binding;
  }
}

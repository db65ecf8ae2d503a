package com.mirevo.asgasfe.base;

import androidx.viewbinding.ViewBinding;

/**
 * Base of the main screens, which ActivityStack keeps apart from the others.
 */
public abstract class BaseMainActivity<VB extends ViewBinding> extends BaseBindingActivity<VB> {
}

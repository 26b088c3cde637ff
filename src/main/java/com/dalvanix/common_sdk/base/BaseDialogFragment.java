/*
 * Inflates the subclass's data-binding layout in onCreateView. In onViewCreated it resolves the
 * ViewModel class from the second generic argument, ties the ViewModel to the fragment lifecycle,
 * and binds it to the layout variable. After that it runs the initDialogUI, initData and
 * initViewObservable hooks in that order. Subclasses supply the layout id and the variable id.
 */
package com.dalvanix.common_sdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * 数据绑定对话框基类：绑定 initContentView 的布局，按泛型创建 ViewModel 并设为变量 initVariableId，
 * 然后依次调用 initDialogUI、initData、initViewObservable。
 */
public abstract class BaseDialogFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends DialogFragment {

    protected V binding;
    protected VM viewModel;

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the second type argument of the direct superclass, so a subclass must extend this
        // class directly with concrete types; otherwise the cast throws ClassCastException.
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        // The ViewModel is scoped to this fragment, so the provider returns the same instance
        // while the fragment's ViewModel store lives.
        viewModel = new ViewModelProvider(this).get(type);
        // Registering here replays events up to the current state, so the ViewModel's onCreate,
        // and with it registerRxBus, runs at once.
        getLifecycle().addObserver(viewModel);
        binding.setVariable(initVariableId(), viewModel);
        // Setting the owner lets LiveData bound in the layout update the views.
        binding.setLifecycleOwner(this);
        initDialogUI();
        initData();
        initViewObservable();
    }

    public void initDialogUI() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /**
     * The tag is the subclass's simple name, so two dialogs of the same class share a tag.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}

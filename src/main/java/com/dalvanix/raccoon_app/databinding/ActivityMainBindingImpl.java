/*
 * Wires the main screen's layout to a MainViewModel. The constructor maps the view tree into a
 * ten-slot array, hands the typed views to the base class and schedules a first bind. Setting the
 * model marks flag 0x2 and requests a rebind; executeBindings then copies four click commands from
 * the model onto three buttons and the explanation text, and passes the model on to the included
 * calendar binding. Dirty flags are a long guarded by synchronized(this), and the calendar
 * binding's invalidation and pending state are folded into this one's.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvanix.raccoon_app.BR;
import com.dalvanix.raccoon_app.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 6 is the included layout_calendar_view, a child of the bound slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The name, slot and layout id arrays line up by index, one entry per include.
        sIncludes.setIncludes(1, 
            new String[] {"layout_calendar_view"},
            new int[] {6},
            new int[] {R.layout.layout_calendar_view});
        // Views with ids but no expressions take slots 7 to 9 so they can still be handed to the
        // base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txv_ob_time, 7);
        sViewsWithIds.put(R.id.txv_login_state, 8);
        sViewsWithIds.put(R.id.btn_add_calendar, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 has to cover every slot index cast below, 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, used only by the calendar binding as field
        // 0. Casts follow the base constructor's parameter order, e.g. slot 9 is btnAddCalendar
        // and slot 2 is btnSubscribe.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (com.dalvanix.raccoon_app.databinding.LayoutCalendarViewBinding) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the view tags that mapBindings read to locate each slot.
        this.btnLuckyCard.setTag(null);
        this.btnMyCard.setTag(null);
        this.btnSubscribe.setTag(null);
        // Makes the included binding a child of this one so it is rebound along with it.
        setContainedBinding(this.layoutCalendar);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.txvSubscribeExplain.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh flag; because executeBindings tests 0x6, it forces the
                // view-model block to run even when no model is set.
                mDirtyFlags = 0x4L;
        }
        // The included layout is invalidated as well, so a full refresh reaches its views too.
        layoutCalendar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the calendar binding counts as pending here because executeBindings runs
        // it through executeBindingsOn.
        if (layoutCalendar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller knows
        // nothing was stored.
        if (BR.viewModel == variableId) {
            setViewModel((com.dalvanix.raccoon_app.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvanix.raccoon_app.ui.main.MainViewModel ViewModel) {
        // Null is allowed; the next pass then sets null commands on the views and a null model on
        // the calendar binding.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        layoutCalendar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the calendar binding; other ids are not observed and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCalendar((com.dalvanix.raccoon_app.databinding.LayoutCalendarViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutCalendar(com.dalvanix.raccoon_app.databinding.LayoutCalendarViewBinding LayoutCalendar, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1; a change reported for a single
        // property returns false and schedules nothing here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and is handled by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvanix.common_sdk.binding.command.BindingCommand viewModelFirstSubscribeClick = null;
        com.dalvanix.common_sdk.binding.command.BindingCommand viewModelSubscribeExplainClick = null;
        com.dalvanix.common_sdk.binding.command.BindingCommand viewModelMyCardClick = null;
        com.dalvanix.common_sdk.binding.command.BindingCommand viewModelLuckyCardNowClick = null;
        com.dalvanix.raccoon_app.ui.main.MainViewModel viewModel = mViewModel;

        // 0x6 covers a new model (0x2) and a full refresh (0x4); flag 0x1 alone skips both blocks
        // and only runs the calendar binding below. Example: after setViewModel, dirtyFlags is
        // 0x2, and 0x2 & 0x6 = 0x2, so the commands are re-read.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model all four commands stay null and are still applied below.
                if (viewModel != null) {
                    // read viewModel.firstSubscribeClick
                    viewModelFirstSubscribeClick = viewModel.firstSubscribeClick;
                    // read viewModel.subscribeExplainClick
                    viewModelSubscribeExplainClick = viewModel.subscribeExplainClick;
                    // read viewModel.myCardClick
                    viewModelMyCardClick = viewModel.myCardClick;
                    // read viewModel.luckyCardNowClick
                    viewModelLuckyCardNowClick = viewModel.luckyCardNowClick;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLuckyCard, viewModelLuckyCardNowClick, false);
            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnMyCard, viewModelMyCardClick, false);
            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSubscribe, viewModelFirstSubscribeClick, false);
            // The same model, possibly null, is handed to the included layout.
            this.layoutCalendar.setViewModel(viewModel);
            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.txvSubscribeExplain, viewModelSubscribeExplainClick, false);
        }
        // Runs the child's pending bindings on every pass, whichever flags were set.
        executeBindingsOn(layoutCalendar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutCalendar
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}

/*
 * Two-way binds the login form to a LoginViewModel. Each of the model's four observable fields
 * gets a local-field slot and a dirty flag; when one changes, onFieldChange sets its bit and
 * executeBindings re-reads only that field and updates its view. In the other direction, three
 * inverse listeners copy the phone text, code text and checkbox state back into the model as the
 * user edits. Flag 0x10 marks a new model and 0x20 a full refresh, which is also the only case
 * that attaches the edit listeners.
 */
package com.dalvanix.raccoon_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvanix.raccoon_app.BR;
import com.dalvanix.raccoon_app.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The close icon and protocol text have ids but no expressions, so they take slots 6 and 7
        // after the bound slots 1 to 5.
        sViewsWithIds.put(R.id.imv_close, 6);
        sViewsWithIds.put(R.id.txv_protocol, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbAgreementandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox state changes; the state is read from the view first, and nothing
        // is written if the model or its isChecked field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.isChecked.get()
            //         is viewModel.isChecked.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = cbAgreement.isChecked();
            com.dalvanix.raccoon_app.ui.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.isChecked != null) {
                // Writing the field notifies this binding through registration 1, so a rebind
                // follows and pushes the same value back to the checkbox.
                viewModel.isChecked.set(((java.lang.Boolean) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each edit of the code field; skipped when the model or its verificationCode
        // field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.verificationCode.get()
            //         is viewModel.verificationCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtCode);
            com.dalvanix.raccoon_app.ui.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.verificationCode != null) {
                viewModel.verificationCode.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the phone field, feeding phoneNumber.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.get()
            //         is viewModel.phoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhone);
            com.dalvanix.raccoon_app.ui.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.phoneNumber != null) {
                viewModel.phoneNumber.set(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 8 covers slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable model fields registered in executeBindings. Slots: phone
        // 1, code 2, get-code button 3, checkbox 4, login button 5.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags mapBindings used to find each bound slot.
        this.btnGetCode.setTag(null);
        this.btnLogin.setTag(null);
        this.cbAgreement.setTag(null);
        this.edtCode.setTag(null);
        this.edtPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings, so a full refresh re-reads
                // all fields and commands and attaches the edit listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalvanix.raccoon_app.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvanix.raccoon_app.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every mask except the bare 0x20 one, so a new model re-reads all
            // fields and commands without reattaching listeners; those listeners read mViewModel
            // when they fire and so already follow the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observable field the layout reads has its own dirty flag: 0 phoneNumber (0x1),
        // 1 isChecked (0x2), 2 verificationCode (0x4), 3 getCodeButtonText (0x8).
        if (localFieldId >= 0 && localFieldId <= 3 && fieldId == BR._all) {
            synchronized(this) {
                    // Example: a change to verificationCode arrives as local field 2, so 1L << 2 =
                    // 0x4 is set and only the code block re-runs.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made during this pass set
            // fresh bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        java.lang.String viewModelPhoneNumberGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsChecked = null;
        java.lang.Boolean viewModelIsCheckedGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVerificationCode = null;
        java.lang.String viewModelVerificationCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelGetCodeButtonText = null;
        java.lang.String viewModelGetCodeButtonTextGet = null;
        com.dalvanix.common_sdk.binding.command.BindingCommand<java.lang.String> viewModelGetVerificationCodeClick = null;
        com.dalvanix.common_sdk.binding.command.BindingCommand<java.lang.String> viewModelLoginClick = null;
        com.dalvanix.raccoon_app.ui.login.LoginViewModel viewModel = mViewModel;

        // 0x3f is all six flags, so any dirty bit enters the read block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The commands depend only on the model, so they are re-read only for 0x10 or 0x20.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getVerificationCodeClick
                        viewModelGetVerificationCodeClick = viewModel.getVerificationCodeClick;
                        // read viewModel.loginClick
                        viewModelLoginClick = viewModel.loginClick;
                    }
            }
            // 0x31 means a phoneNumber change, a new model or a full refresh.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.phoneNumber;
                    }
                    // Points observer slot 0 at the current field and drops the observer on any
                    // previous model's field; a null field just clears the slot.
                    updateRegistration(0, viewModelPhoneNumber);


                    // A null field leaves the text null, which is what the phone view receives
                    // below.
                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.get()
                        viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                    }
            }
            // 0x32 means an isChecked change, a new model or a full refresh; same registration
            // pattern on slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isChecked
                        viewModelIsChecked = viewModel.isChecked;
                    }
                    updateRegistration(1, viewModelIsChecked);


                    if (viewModelIsChecked != null) {
                        // read viewModel.isChecked.get()
                        viewModelIsCheckedGet = viewModelIsChecked.get();
                    }
            }
            // 0x34 covers verificationCode, a new model or a full refresh, observed on slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verificationCode
                        viewModelVerificationCode = viewModel.verificationCode;
                    }
                    updateRegistration(2, viewModelVerificationCode);


                    if (viewModelVerificationCode != null) {
                        // read viewModel.verificationCode.get()
                        viewModelVerificationCodeGet = viewModelVerificationCode.get();
                    }
            }
            // 0x38 covers getCodeButtonText, a new model or a full refresh, observed on slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCodeButtonText
                        viewModelGetCodeButtonText = viewModel.getCodeButtonText;
                    }
                    updateRegistration(3, viewModelGetCodeButtonText);


                    if (viewModelGetCodeButtonText != null) {
                        // read viewModel.getCodeButtonText.get()
                        viewModelGetCodeButtonTextGet = viewModelGetCodeButtonText.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x38L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnGetCode, viewModelGetCodeButtonTextGet);
        }
        // Both buttons get their commands together, and with a null model both receive null.
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnGetCode, viewModelGetVerificationCodeClick, false);
            com.dalvanix.common_sdk.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLogin, viewModelLoginClick, false);
        }
        // safeUnbox turns a null Boolean into false, so a missing value leaves the box unchecked.
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgreement, androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCheckedGet));
        }
        // Runs only when 0x20 is set, that is on the constructor's first pass and any later
        // invalidateAll. The before, on and after callbacks are null, so edits reach only the
        // inverse listeners.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAgreement, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAgreementandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
        }
        // The code text is pushed only when the field, the model or everything changed, so typing
        // in the phone field does not rewrite it.
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtCode, viewModelVerificationCodeGet);
        }
        // The phone text is pushed under the 0x31 mask used when it was read.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, viewModelPhoneNumberGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneNumber
        flag 1 (0x2L): viewModel.isChecked
        flag 2 (0x4L): viewModel.verificationCode
        flag 3 (0x8L): viewModel.getCodeButtonText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}

/*
 * Builds the fragment's view from the binding class named as a type argument, found through
 * reflection over the subclass's generic superclass chain. A ViewBinding type is searched for
 * first, then a ViewDataBinding type. Its static inflate(LayoutInflater, ViewGroup, boolean) is
 * called with attach set to false. The result is kept in a field for getBinding, and a
 * ViewDataBinding is unbound in onDestroyView.
 */
package com.welvelix.photoeditor.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

/**
 * Fragment whose view is inflated from the binding class given as type argument.
 *
 * @param <B> Layout对应的Binding类型, 需继承 {@link ViewBinding} 或 {@link ViewDataBinding}
 */
public abstract class BaseBindingFragment<B> extends Fragment {
    private B binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // For class HomeFragment extends BaseBindingFragment<HomeBinding>, this type is
            // BaseBindingFragment<HomeBinding>, so HomeBinding is found at once.
            Class<? extends ViewBinding> bindingClz = findParameterizedClass(getClass().getGenericSuperclass(), ViewBinding.class);
            if (bindingClz == null) {
                bindingClz = findParameterizedClass(getClass().getGenericSuperclass(), ViewDataBinding.class);
            }
            if (bindingClz == null) throw new IllegalStateException("not find parameterized type extends ViewBinding or ViewDataBinding");
            //noinspection unchecked
            binding = (B) bindingClz.getMethod("inflate",
                    LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, getLayoutInflater(), container, false);
        } catch (Exception e) {
            // Any reflection failure, including the IllegalStateException above, is rethrown
            // wrapped with this message.
            throw new RuntimeException("Something wrong when create Binding:", e);
        }
        // getRoot needs a ViewBinding, so any other result stops here.
        if (!(binding instanceof ViewBinding)) throw new RuntimeException("binding is null!");
        return ((ViewBinding) binding).getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field still holds the binding after this, and getBinding keeps returning it.
        if (binding instanceof ViewDataBinding) {
            ((ViewDataBinding) binding).unbind();
        }
    }

    public B getBinding() {
        return this.binding;
    }

    protected Optional<FragmentActivity> optActivity() {
        return Optional.ofNullable(getActivity());
    }

    /**
     * For a parameterized type, the first type argument assignable to expect wins. A type argument
     * that is not a Class, such as a type variable, throws. Otherwise the search moves to the raw
     * type and then up through generic superclasses until Object, which yields null. Example:
     * class B extends A, where A extends BaseBindingFragment<XBinding>. B's superclass A is a
     * plain Class, so A's generic superclass is examined and XBinding is found.
     */
    private static <T> Class<? extends T> findParameterizedClass(Type type, Class<T> expect) {
        if (type instanceof ParameterizedType) {
            for (Type t : ((ParameterizedType) type).getActualTypeArguments()) {
                if (!(t instanceof Class)) throw new IllegalStateException("typeArgument is not a Class");
                if (expect.isAssignableFrom(((Class<?>) t))) return (Class<? extends T>) t;
            }
            Type next = ((ParameterizedType) type).getRawType();
            if (next.equals(Object.class)) return null;
            return findParameterizedClass(next, expect);
        } else if (type instanceof Class) {
            if (type.equals(Object.class)) return null;
            return findParameterizedClass(((Class<?>) type).getGenericSuperclass(), expect);
        } else {
            throw new IllegalStateException("type is not ParameterizedType or Class!");
        }
    }
}

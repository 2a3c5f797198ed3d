/*
 * Creates EditTemplateViewModel instances for ViewModelProvider, each one built around the single
 * repository given to this factory.
 */
package com.welvelix.photoeditor.template.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * ViewModel 工厂类
 * 用于创建带依赖的 ViewModel
 */
public class EditTemplateViewModelFactory implements ViewModelProvider.Factory {
    
    private final TemplateRepository repository;
    
    public EditTemplateViewModelFactory(TemplateRepository repository) {
        this.repository = repository;
    }
    
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts EditTemplateViewModel or any of its supertypes, such as
        // ViewModel itself. Any other requested class falls through to the
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(EditTemplateViewModel.class)) {
            return (T) new EditTemplateViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}

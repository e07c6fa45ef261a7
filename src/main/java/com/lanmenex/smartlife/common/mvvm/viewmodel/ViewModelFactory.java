/*
 * Builds a view model by reflection, returned by getInstance as a single process-wide factory.
 * create first looks for a two-argument constructor and builds its model argument, and otherwise
 * falls back to a one-argument Application constructor.
 */
package com.lanmenex.smartlife.common.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * 创建所有 ViewModel：VM(Application, XModel) 先用 XModel(Application) 建出 Model；只有
 * VM(Application) 构造的直接创建。
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    private static volatile ViewModelFactory sInstance;

    private final Application mApplication;

    private ViewModelFactory(Application application) {
        mApplication = application;
    }

    /**
     * Double-checked creation on the volatile field. Once sInstance exists, the application passed
     * on later calls is ignored.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (sInstance == null) {
            synchronized (ViewModelFactory.class) {
                if (sInstance == null) {
                    sInstance = new ViewModelFactory(application);
                }
            }
        }
        return sInstance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Takes the first public two-argument constructor whose first parameter accepts an
                // Application. The second parameter's type must itself have a public (Application)
                // constructor. For example, XViewModel(Application, XModel) builds new XModel(app)
                // and then the view model. If several constructors qualify, the winner depends on
                // getConstructors order, which Java does not fix.
                if (types.length == 2 && types[0].isAssignableFrom(Application.class)) {
                    Object model = types[1].getConstructor(Application.class).newInstance(mApplication);
                    return modelClass.cast(constructor.newInstance(mApplication, model));
                }
            }
            // Otherwise a public (Application) constructor is required; a class without one ends
            // in the exception below.
            return modelClass.getConstructor(Application.class).newInstance(mApplication);
        } catch (ReflectiveOperationException e) {
            // Every reflective failure, including an exception thrown inside a constructor, is
            // rethrown with the class name attached.
            throw new IllegalArgumentException("Cannot create an instance of " + modelClass.getName(), e);
        }
    }
}

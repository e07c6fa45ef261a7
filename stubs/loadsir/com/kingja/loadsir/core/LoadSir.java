// Stands in for com.kingja.loadsir:loadsir 1.3.x (not served): builds LoadServices from the
// registered state pages.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private final Builder builder;

    private LoadSir(Builder builder) {
        this.builder = builder;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Wraps the target view (in its parent, at its place) so that the pages can be shown over it;
     * shows the default page, if one is set.
     */
    public LoadService<?> register(Object target, Callback.OnReloadListener onReloadListener) {
        // Every LoadService here gets the Builder's own Callback objects, unlike LoadSir, which
        // gives each registered target its own copies.
        return new LoadService<>(target, onReloadListener, builder.callbacks, builder.defaultCallback);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}

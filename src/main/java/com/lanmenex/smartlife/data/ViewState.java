/*
 * Models one step of a load as a ViewState subclass: Loading, Progress, Success or Error, each
 * built through an of... factory that fixes its type code. Callers chain onLoading, onProgress,
 * onSuccess and onError on one instance. Each handler runs only when the instance is that subclass
 * and returns the same instance, so the handlers can be attached in any order. onComplete ends the
 * chain and fires for Success and Error. A static GlobalErrorListener, shared by every instance,
 * may absorb errors before the per-call error handlers see them.
 */
package com.lanmenex.smartlife.data;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.blankj.utilcode.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 页面状态类
 */
public class ViewState<T> {
    /**
     * 获取页面加载状态
     *
     * @return 页面加载状态
     */
    public int getType() {
        return type;
    }

    /**
     * Source-retained, so it only lets lint check that ints passed to the constructor are one of
     * the four codes; nothing of it remains at runtime.
     */
    @IntDef({LOADING, SUCCESS, ERROR, PROGRESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * 页面加载状态 - 正在读取
     */
    public static final int LOADING = 0;
    /**
     * 页面加载状态 - 加载成功
     */
    public static final int SUCCESS = 1;
    /**
     * 页面加载状态 - 加载失败
     */
    public static final int ERROR = 2;

    /**
     * 页面加载状态 - 加载进度
     */
    public static final int PROGRESS = 3;
    private int type = LOADING;

    /**
     * One listener for the whole process, replaced by each setGlobalErrorListener call; null means
     * no global handling.
     */
    private static GlobalErrorListener sGlobalErrorListener;

    public static void setGlobalErrorListener(GlobalErrorListener globalErrorListener) {
        sGlobalErrorListener = globalErrorListener;
    }

    private ViewState(@Type int i) {
        type = i;
    }

    public ViewState<T> onSuccess(@NonNull Consumer<T> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Success) {
            consumer.accept(((Success<T>) this).data);
        }
        return this;
    }

    /**
     * Returns void, so it must be the last call in a chain; Loading and Progress states never
     * trigger it, and the consumer always receives null.
     */
    public void onComplete(Consumer<Void> voidConsumer) {
        if (voidConsumer == null) {
            return;
        }
        if (this instanceof Error || this instanceof Success) {
            voidConsumer.accept(null);
        }
    }

    public ViewState<T> onLoading(@NonNull Consumer<Loading<T>> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Loading) {
            consumer.accept((Loading<T>) this);
        }
        return this;
    }

    /**
     * Each call logs the error, then asks the global listener. A true answer means the error was
     * handled there, so the consumer is skipped unless force is set. Example: a listener that
     * returns true for some code makes onError(c) do nothing beyond logging, while onError(true,
     * c) still runs c. The listener is consulted even when force is true, and again on every
     * onError call.
     */
    public ViewState<T> onError(boolean force, @NonNull Consumer<Error<T>> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Error) {
            Error<T> error = (Error<T>) this;
            LogUtils.e("http error", error.code, error.message);

            boolean isError = ((sGlobalErrorListener != null) && sGlobalErrorListener.onError(error.code, error.message));
            if (force || !isError) {
                consumer.accept(error);
            }
        }
        return this;
    }

    public ViewState<T> onError(@NonNull Consumer<Error<T>> consumer) {
        return onError(false, consumer);
    }

    public ViewState<T> onProgress(@NonNull Consumer<Progress<T>> consumer) {
        if (consumer == null) {
            return this;
        }
        if (this instanceof Progress) {
            consumer.accept((Progress<T>) this);
        }
        return this;
    }


    public static class Loading<T> extends ViewState<T> {
        /**
         * ofLoading never sets this; callers may fill it in afterwards.
         */
        public String message;

        private Loading() {
            super(LOADING);
        }
    }

    public static class Progress<T> extends ViewState<T> {
        public final long total;
        public final long progress;
        public final int percent;

        public Progress(long total, long progress) {
            super(PROGRESS);
            this.total = total;
            this.progress = progress;
            // A zero total counts as complete (100) and avoids division by zero; otherwise integer
            // division truncates, e.g. total 3 and progress 1 give 33. Nothing clamps the result,
            // so progress above total yields more than 100.
            this.percent = total == 0 ? 100 : (int) (progress * 100 / total);
        }
    }

    public static class Success<T> extends ViewState<T> {
        public final T data;

        private Success(T t) {
            super(SUCCESS);
            data = t;
        }
    }

    public static class Error<T> extends ViewState<T> {
        public final int code;
        public String message;
        public String action;
        public String desc;

        private Error(int i, String msg) {
            super(ERROR);
            code = i;
            message = msg;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }


    public static <T> Loading<T> ofLoading() {
        return new Loading<>();
    }

    public static <T> Error<T> ofError(int code, String message) {
        return new Error<>(code, message);
    }

    public static <T> Success<T> ofSuccess(T data) {
        return new Success<>(data);
    }

    public static <T> Progress<T> ofProgress(long total, long progress) {
        return new Progress<>(total, progress);
    }


    /**
     * Returning true from onError tells ViewState.onError that the error was handled globally, so
     * non-forced consumers are skipped.
     */
    public interface GlobalErrorListener {

        boolean onError(int code, String message);
    }

}

package com.rendarel.util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线：post 发出的事件交给此后订阅了该事件类型的所有订阅者
 */
public class RxBus {
    private static volatile RxBus defaultInstance;

    /**
     * Serialized, so events may be posted from any thread.
     */
    private final FlowableProcessor<Object> bus;

    private RxBus() {
        bus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 发送事件；没有订阅者时事件丢弃
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Events of eventType (and its subclasses), delivered on the thread that posts them. Events are
     * buffered for a slow subscriber instead of failing it.
     */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return bus.ofType(eventType).onBackpressureBuffer();
    }

    /**
     * Subscribes onNext to eventType on the main thread; errors are logged.
     */
    public <T> Disposable toDefaultFlowable(Class<T> eventType, Consumer<T> onNext) {
        return toDefaultFlowable(eventType, onNext, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                DebugUtil.e(throwable.getMessage());
            }
        });
    }

    /**
     * Subscribes onNext and onError to eventType on the main thread.
     */
    public <T> Disposable toDefaultFlowable(Class<T> eventType, Consumer<T> onNext, Consumer<Throwable> onError) {
        return toFlowable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }
}

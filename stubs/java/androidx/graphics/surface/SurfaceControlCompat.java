// Stand-in for androidx.graphics:graphics-core SurfaceControlCompat (not served by any registry):
// a thin wrapper of the platform android.view.SurfaceControl (API 29+) and its Transaction.
package androidx.graphics.surface;

import android.hardware.HardwareBuffer;
import android.view.SurfaceControl;
import android.view.SurfaceView;

import androidx.hardware.SyncFenceCompat;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class SurfaceControlCompat {
    public static final int BUFFER_TRANSFORM_IDENTITY = 0;

    private final SurfaceControl surfaceControl;

    public SurfaceControlCompat(SurfaceControl surfaceControl) {
        this.surfaceControl = surfaceControl;
    }

    /** The wrapped platform control. */
    public SurfaceControl getSurfaceControl() {
        return this.surfaceControl;
    }

    public boolean isValid() {
        return this.surfaceControl.isValid();
    }

    public void release() {
        this.surfaceControl.release();
    }

    public interface TransactionCommittedListener {
        void onTransactionCommitted();
    }

    public interface TransactionCompletedListener {
        void onTransactionCompleted(long transactionStats);
    }

    public static final class Builder {
        private final SurfaceControl.Builder builder = new SurfaceControl.Builder();

        public Builder setParent(SurfaceView surfaceView) {
            this.builder.setParent(surfaceView.getSurfaceControl());
            return this;
        }

        public Builder setParent(SurfaceControlCompat surfaceControl) {
            this.builder.setParent(surfaceControl.surfaceControl);
            return this;
        }

        public Builder setName(String name) {
            this.builder.setName(name);
            return this;
        }

        public SurfaceControlCompat build() {
            return new SurfaceControlCompat(this.builder.build());
        }
    }

    public static final class Transaction implements AutoCloseable {
        private final SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();

        public Transaction setVisibility(SurfaceControlCompat surfaceControl, boolean visible) {
            this.transaction.setVisibility(surfaceControl.surfaceControl, visible);
            return this;
        }

        public Transaction setLayer(SurfaceControlCompat surfaceControl, int z) {
            this.transaction.setLayer(surfaceControl.surfaceControl, z);
            return this;
        }

        public Transaction reparent(SurfaceControlCompat surfaceControl, SurfaceControlCompat newParent) {
            this.transaction.reparent(surfaceControl.surfaceControl, newParent == null ? null : newParent.surfaceControl);
            return this;
        }

        public Transaction setBuffer(SurfaceControlCompat surfaceControl, HardwareBuffer buffer) {
            return setBuffer(surfaceControl, buffer, null, null);
        }

        /**
         * Shows buffer on the control (API 33+). The release callback gets the fence to wait on
         * before the buffer is written again.
         */
        public Transaction setBuffer(SurfaceControlCompat surfaceControl, HardwareBuffer buffer, SyncFenceCompat fence,
                                     Consumer<SyncFenceCompat> releaseCallback) {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                this.transaction.setBuffer(surfaceControl.surfaceControl, buffer,
                        fence == null ? null : fence.getSyncFence(),
                        releaseCallback == null ? null : released -> releaseCallback.accept(new SyncFenceCompat(released)));
            }
            return this;
        }

        public Transaction setFrameRate(SurfaceControlCompat surfaceControl, float frameRate, int compatibility,
                                        int changeFrameRateStrategy) {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                this.transaction.setFrameRate(surfaceControl.surfaceControl, frameRate, compatibility, changeFrameRateStrategy);
            } else if (android.os.Build.VERSION.SDK_INT >= 30) {
                this.transaction.setFrameRate(surfaceControl.surfaceControl, frameRate, compatibility);
            }
            return this;
        }

        public Transaction setBufferTransform(SurfaceControlCompat surfaceControl, int transformation) {
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                this.transaction.setBufferTransform(surfaceControl.surfaceControl, transformation);
            }
            return this;
        }

        /** Drops any frame rate set on the control (API 34+; a zero frame rate before that). */
        public Transaction clearFrameRate(SurfaceControlCompat surfaceControl) {
            if (android.os.Build.VERSION.SDK_INT >= 34) {
                this.transaction.clearFrameRate(surfaceControl.surfaceControl);
            } else if (android.os.Build.VERSION.SDK_INT >= 31) {
                this.transaction.setFrameRate(surfaceControl.surfaceControl, 0f,
                        android.view.Surface.FRAME_RATE_COMPATIBILITY_DEFAULT,
                        android.view.Surface.CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS);
            }
            return this;
        }

        public Transaction addTransactionCommittedListener(Executor executor, TransactionCommittedListener listener) {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                this.transaction.addTransactionCommittedListener(executor, listener::onTransactionCommitted);
            } else {
                executor.execute(listener::onTransactionCommitted);
            }
            return this;
        }

        public void commit() {
            this.transaction.apply();
        }

        @Override
        public void close() {
            this.transaction.close();
        }
    }
}

// Stand-in for androidx.input:input-motionprediction MotionEventPredictor (not served by any
// registry): from API 34 the platform android.view.MotionPredictor; before that (or where the
// platform offers no prediction for the device) a linear extrapolation of the last two recorded
// samples, one sample interval (at most 16 ms) ahead.
package androidx.input.motionprediction;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.MotionPredictor;
import android.view.View;

public interface MotionEventPredictor {
    void record(MotionEvent event);

    MotionEvent predict();

    static MotionEventPredictor newInstance(View view) {
        Context context = view.getContext();
        if (Build.VERSION.SDK_INT >= 34) {
            return new PlatformPredictor(context);
        }
        return new LinearPredictor();
    }

    /** The platform predictor, falling back to the linear one for devices it does not serve. */
    final class PlatformPredictor implements MotionEventPredictor {
        private final MotionPredictor predictor;
        private final LinearPredictor fallback = new LinearPredictor();
        private boolean useFallback;

        PlatformPredictor(Context context) {
            this.predictor = new MotionPredictor(context);
        }

        @Override
        public void record(MotionEvent event) {
            this.useFallback = !this.predictor.isPredictionAvailable(event.getDeviceId(), event.getSource());
            if (this.useFallback) {
                this.fallback.record(event);
            } else {
                this.predictor.record(event);
            }
        }

        @Override
        public MotionEvent predict() {
            if (this.useFallback) {
                return this.fallback.predict();
            }
            return this.predictor.predict(System.nanoTime());
        }
    }

    /** Extrapolates each pointer of the last event along its velocity since the event before. */
    final class LinearPredictor implements MotionEventPredictor {
        private static final long MAX_HORIZON_MS = 16L;
        private MotionEvent last;
        private MotionEvent previous;

        @Override
        public void record(MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                clear();
                if (action != MotionEvent.ACTION_DOWN) {
                    return;
                }
            }
            if (this.previous != null) {
                this.previous.recycle();
            }
            this.previous = this.last;
            this.last = MotionEvent.obtain(event);
        }

        private void clear() {
            if (this.previous != null) {
                this.previous.recycle();
            }
            if (this.last != null) {
                this.last.recycle();
            }
            this.previous = null;
            this.last = null;
        }

        @Override
        public MotionEvent predict() {
            MotionEvent last = this.last;
            MotionEvent previous = this.previous;
            if (last == null || previous == null) {
                return null;
            }
            long dt = last.getEventTime() - previous.getEventTime();
            if (dt <= 0) {
                return null;
            }
            long horizon = Math.min(dt, MAX_HORIZON_MS);
            int count = last.getPointerCount();
            MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                properties[i] = new MotionEvent.PointerProperties();
                last.getPointerProperties(i, properties[i]);
                coords[i] = new MotionEvent.PointerCoords();
                last.getPointerCoords(i, coords[i]);
                int previousIndex = previous.findPointerIndex(properties[i].id);
                if (previousIndex >= 0) {
                    float scale = (float) horizon / (float) dt;
                    coords[i].x += (last.getX(i) - previous.getX(previousIndex)) * scale;
                    coords[i].y += (last.getY(i) - previous.getY(previousIndex)) * scale;
                }
            }
            return MotionEvent.obtain(last.getDownTime(), last.getEventTime() + horizon, MotionEvent.ACTION_MOVE,
                    count, properties, coords, last.getMetaState(), last.getButtonState(), last.getXPrecision(),
                    last.getYPrecision(), last.getDeviceId(), last.getEdgeFlags(), last.getSource(), last.getFlags());
        }
    }
}

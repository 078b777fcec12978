// media3's Clock under the name the code uses (a media clock's time base).
package app.clock;

import androidx.media3.common.util.Clock;

public interface ClockSource extends Clock {
}

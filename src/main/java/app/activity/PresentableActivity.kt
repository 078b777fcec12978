@file:JvmName("PresentableActivity")

package app.activity

import android.app.Activity

/** Whether a dialog may be shown over this activity now: resumed, not finishing, not destroyed. */
fun Activity.isResumedPresentableActivity(): Boolean = isResumed && !isFinishing && !isDestroyed

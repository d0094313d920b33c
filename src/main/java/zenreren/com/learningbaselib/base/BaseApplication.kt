/*
 * An empty Application subclass that adds nothing beyond the platform's default behavior.
 */
package zenreren.com.learningbaselib.base

import android.app.Application

class BaseApplication : Application() {

}

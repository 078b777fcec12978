/*
 * Immutable value holding the alias to switch the app icon to and the list of aliases to disable,
 * with equality, hashing and text built from those two fields. The plan always reports
 * terminateProcessAfterApply as true; that flag has no field and appears only as a constant.
 */
package app.canvas;

import java.util.ArrayList;

public final class AppIconAliasPlan {
    public final String targetAlias;
    public final ArrayList aliasesToDisable;

    public AppIconAliasPlan(String targetAlias, ArrayList aliasesToDisable) {
        this.targetAlias = targetAlias;
        this.aliasesToDisable = aliasesToDisable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppIconAliasPlan)) {
            return false;
        }
        AppIconAliasPlan other = (AppIconAliasPlan) obj;
        if (!targetAlias.equals(other.targetAlias)) {
            return false;
        }
        return aliasesToDisable.equals(other.aliasesToDisable);
    }

    @Override
    public final int hashCode() {
        int i = this.targetAlias.hashCode() * 31;
        // Boolean.hashCode(true) is the constant 1231, so the terminate flag adds the same amount
        // to every hash.
        return Boolean.hashCode(true) +
                (this.aliasesToDisable.hashCode() + i) * 31;
    }

    @Override
    public final String toString() {
        return "AppIconAliasPlan(targetAlias=" + this.targetAlias + ", aliasesToDisable=" + this.aliasesToDisable + ", terminateProcessAfterApply=true)";
    }
}

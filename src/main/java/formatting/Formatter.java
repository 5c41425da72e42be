/*
 * Formats a value into an Appendable; DefaultImpls uses the caller's bit mask to supply the
 * default for ignoreUserSettings before calling the interface method.
 */
package formatting;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface Formatter<T> {
  void appendTo(T value, @NotNull Appendable appendable, boolean ignoreUserSettings) throws IOException;

  public static final class DefaultImpls {
    public static void appendTo(Formatter formatter, Object value, Appendable appendable, boolean ignoreUserSettings, int mask, Object handler) throws IOException {
      // A non-null handler marks a super call with default arguments, and this helper rejects it.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: format");
      } else {
        // Bit 4 of the mask means ignoreUserSettings was left to its default.
        if ((mask & 4) != 0) {
          ignoreUserSettings = false;
        }

        // Example: mask 4 with true passes false, while mask 0 keeps true.
        formatter.appendTo(value, appendable, ignoreUserSettings);
      }
    }
  }
}

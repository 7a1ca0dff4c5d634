/*
 * Unchecked error raised while a model runs; instances come only from error, which keeps just the
 * message text.
 */
package gama.api.exceptions;

import gama.api.runtime.scope.IScope;

public class GamaRuntimeException extends RuntimeException {

  private GamaRuntimeException(final String message) { super(message); }

  public static GamaRuntimeException error(final String message, final IScope scope) {
    return new GamaRuntimeException(message);
  }
}

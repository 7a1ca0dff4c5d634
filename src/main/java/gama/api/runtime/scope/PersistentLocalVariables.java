package gama.api.runtime.scope;

import gama.api.compilation.descriptions.IDescription;

import java.util.HashMap;
import java.util.Map;

/** The persistent local variables of a scope: one frame (name to value) per owning definition. */
public final class PersistentLocalVariables {

  private final Map<IDescription, Map<String, Object>> frames = new HashMap<>();

  PersistentLocalVariables() {}

  /** The scope's variables, or null when it has none. */
  public static PersistentLocalVariables current(final IScope scope) { return ((ExecutionScope) scope).variables; }

  /** Makes the given variables, not a copy, the scope's. */
  public static void install(final IScope scope, final PersistentLocalVariables variables) {
    ((ExecutionScope) scope).variables = variables;
  }

  /** Gives the definition a frame, starting the scope's variables if needed; a frame already there is kept. */
  public static void push(final IScope scope, final IDescription owner) {
    if (current(scope) == null)
      install(scope, new PersistentLocalVariables());
    current(scope).frames.putIfAbsent(owner, new HashMap<>());
  }

  public static boolean isInitialized(final IScope scope, final IDescription owner, final String name) {
    return frame(scope, owner).containsKey(name);
  }

  public static void set(final IScope scope, final IDescription owner, final String name, final Object value) {
    frame(scope, owner).put(name, value);
  }

  public static Object get(final IScope scope, final IDescription owner, final String name) {
    return frame(scope, owner).get(name);
  }

  private static Map<String, Object> frame(final IScope scope, final IDescription owner) {
    return current(scope).frames.get(owner);
  }
}

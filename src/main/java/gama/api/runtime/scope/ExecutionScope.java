/*
 * Base scope that keeps a root agent and, optionally, a store of persistent local variables shared
 * with its parent according to Sharing; execute turns a GamaRuntimeException into a failed result.
 */
package gama.api.runtime.scope;

import gama.api.exceptions.GamaRuntimeException;
import gama.api.kernel.simulation.ITopLevelAgent;

public abstract class ExecutionScope implements IScope {

  /** A child's persistent locals: IF_OWNED, the parent's if any; ALWAYS, the parent's, made if none; NEVER, none. */
  public enum Sharing { IF_OWNED, ALWAYS, NEVER }

  private final ITopLevelAgent root;
  /**
   * Package-private so PersistentLocalVariables can read and replace it; null means the scope has
   * none.
   */
  PersistentLocalVariables variables;

  protected ExecutionScope(final ITopLevelAgent root, final String name) { this.root = root; }

  protected ExecutionScope(final ExecutionScope parent, final String name, final Sharing sharing) {
    this(parent.root, name);
    // Creating the parent's store first means parent and child then share one instance.
    if (sharing == Sharing.ALWAYS && parent.variables == null)
      parent.variables = new PersistentLocalVariables();
    if (sharing != Sharing.NEVER)
      variables = parent.variables;
  }

  @Override
  public ITopLevelAgent getRoot() { return root; }

  @Override
  public ExecutionResult execute(final IExecutable executable) {
    try {
      executable.executeOn(this);
      return new ExecutionResult(true);
    } catch (final GamaRuntimeException e) {
      return new ExecutionResult(false);
    }
  }
}

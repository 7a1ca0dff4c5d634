/*
 * Keeps an output's let declarations and the persistent local variable stack they produce, so
 * initializing again for the same root agent reinstalls the stored stack instead of running the
 * declarations again. initialize pushes one frame per distinct defining description, skips names
 * already initialized and executes the rest, then records the root and the current stack. dispose
 * disposes the declarations and forgets that state.
 */
package gama.core.outputs;

import gama.api.compilation.descriptions.IDescription;
import gama.api.exceptions.GamaRuntimeException;
import gama.api.gaml.expressions.IExpression;
import gama.api.gaml.expressions.IVarExpression;
import gama.api.gaml.symbols.Symbol;
import gama.api.kernel.simulation.ITopLevelAgent;
import gama.api.runtime.scope.IScope;
import gama.api.runtime.scope.PersistentLocalVariables;
import gama.gaml.statements.LetStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * {@code OutputLocalVariables} stores output local declarations and the persistent local variables
 * they initialized for the root agent that last initialized them.
 */
final class OutputLocalVariables {

  private final List<LetStatement> declarations = new ArrayList<>();
  private ITopLevelAgent owner;
  private PersistentLocalVariables variables;

  void add(final LetStatement local) { declarations.add(local); }

  List<LetStatement> getDeclarations() { return declarations; }

  boolean isEmpty() { return declarations.isEmpty(); }

  /**
   * Re-installs the stored stack for the current root, or initializes the declarations and records the resulting state.
   */
  synchronized void initialize(final IScope scope) {
    if (isEmpty())
      return;
    // Reuse requires the same root agent by identity; a different root rebuilds and replaces the
    // stored stack.
    if (owner == scope.getRoot() && variables != null) {
      PersistentLocalVariables.install(scope, variables);
      return;
    }
    // Declarations sharing a definition push its frame only once.
    final Set<IDescription> pushed = new HashSet<>();
    for (final LetStatement local : declarations) {
      final IExpression name = local.getFacet("name");
      if (!(name instanceof IVarExpression.Persistent persistent))
        throw GamaRuntimeException.error("An output declaration must have persistent lexical storage.", scope);
      final IDescription definition = persistent.getDefinitionDescription();
      if (pushed.add(definition)) {
        PersistentLocalVariables.push(scope, definition);
      }
      // Names already initialized in the frame are skipped, so their values are not reset.
      if (PersistentLocalVariables.isInitialized(scope, definition, persistent.getName()))
        continue;
      if (!scope.execute(local).passed())
        throw GamaRuntimeException.error("Could not initialize output local '" + persistent.getName() + "'.", scope);
    }
    // Recorded only after every declaration has succeeded; a failure leaves the previous owner and
    // stack unchanged.
    owner = scope.getRoot();
    variables = PersistentLocalVariables.current(scope);
  }

  void dispose() {
    // Clearing the declarations makes any later initialize return at once.
    declarations.forEach(Symbol::dispose);
    declarations.clear();
    owner = null;
    variables = null;
  }
}

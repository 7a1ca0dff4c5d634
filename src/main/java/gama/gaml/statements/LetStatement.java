/*
 * Evaluates the value facet, stores the result under the name facet's variable in that variable's
 * definition frame, then returns it.
 */
package gama.gaml.statements;

import gama.api.gaml.expressions.IExpression;
import gama.api.gaml.expressions.IVarExpression;
import gama.api.gaml.symbols.Symbol;
import gama.api.runtime.scope.IExecutable;
import gama.api.runtime.scope.IScope;
import gama.api.runtime.scope.PersistentLocalVariables;

import java.util.Map;

public class LetStatement extends Symbol implements IExecutable {

  public LetStatement(final Map<String, IExpression> facets) { super(facets); }

  @Override
  public Object executeOn(final IScope scope) {
    final IExpression value = getFacet("value");
    // A missing value facet stores null.
    final Object result = value == null ? null : value.value(scope);
    final IVarExpression.Persistent name = (IVarExpression.Persistent) getFacet("name");
    // A frame must already be pushed for this definition, or set fails.
    PersistentLocalVariables.set(scope, name.getDefinitionDescription(), name.getName(), result);
    return result;
  }
}

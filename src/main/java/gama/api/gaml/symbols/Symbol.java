/*
 * Base for statements built from named facet expressions, which are looked up by name until
 * disposal.
 */
package gama.api.gaml.symbols;

import gama.api.gaml.expressions.IExpression;

import java.util.HashMap;
import java.util.Map;

public abstract class Symbol {

  private final Map<String, IExpression> facets;

  /**
   * Copies the map, so later edits to the caller's map don't reach this symbol.
   */
  protected Symbol(final Map<String, IExpression> facets) { this.facets = new HashMap<>(facets); }

  public IExpression getFacet(final String name) { return facets.get(name); }

  public void dispose() { facets.clear(); }
}

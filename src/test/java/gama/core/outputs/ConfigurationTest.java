/*
 * Tests how a parameter scope resolves, caches, guards and sets globals, and how output locals are
 * initialized once per root. Init lambdas bump runs, so an unchanged count proves a value was
 * cached rather than recomputed. JUnit makes a fresh instance per test, so the fields start anew
 * each time.
 */
package gama.core.outputs;

import static gama.api.runtime.scope.PersistentLocalVariables.current;
import static gama.core.outputs.ExperimentFixture.parameter;
import static org.junit.Assert.*;

import gama.api.compilation.descriptions.IDescription;
import gama.api.exceptions.GamaRuntimeException;
import gama.api.gaml.expressions.IExpression;
import gama.api.runtime.scope.IScope;
import gama.core.experiment.ExperimentAgent;
import gama.core.experiment.ParameterScope;
import gama.core.outputs.ExperimentFixture.Local;
import gama.gaml.statements.LetStatement;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class ConfigurationTest {

  /**
   * Counts evaluations of counted's init and of the x local's value.
   */
  private int runs;
  /**
   * a and b read each other, forming a cycle; counted has both init and function facets.
   */
  private final ExperimentFixture fixture = new ExperimentFixture()
      .var("counted", Map.of("init", s -> ++runs, "function", s -> "function"))
      .var("function", Map.of("function", s -> "function")).var("plain", Map.of()).var("p", Map.of("init", s -> 0))
      .var("world", Map.of()).var("a", Map.of("init", s -> s.getGlobalVarValue("b")))
      .var("b", Map.of("init", s -> s.getGlobalVarValue("a")));
  private final ParameterScope scope = new ParameterScope(fixture);
  private final OutputLocalVariables locals = new OutputLocalVariables();
  private final Local x = new Local("x", new IDescription() {});

  {
    // p is a var, a parameter and an explorable at once; experiment is defined in the experiment.
    fixture.parameters.putAll(Map.of("p", parameter(false, "declared"), "experiment", parameter(true, 1)));
    fixture.explorable.putAll(Map.of("p", parameter(false, "explorable"), "q", parameter(false, "explorable")));
  }

  private static String error(final ThrowingRunnable run) {
    return assertThrows(GamaRuntimeException.class, run).getMessage();
  }

  /**
   * Reads in the given order, so a repeated name shows caching.
   */
  private static List<Object> read(final IScope scope, final String... names) {
    return Stream.of(names).map(scope::getGlobalVarValue).toList();
  }

  private void let(final IExpression name, final IExpression value) {
    locals.add(new LetStatement(Map.of("name", name, "value", value)));
  }

  @Test
  public void readsGlobalsInOrder() {
    // Trace: counted runs init once (runs becomes 1), then hits the cache; function uses its
    // function facet, plain the type default, p its declared parameter, and q its explorable.
    assertEquals(List.of(1, 1, "function", "default", "declared", "explorable"),
        read(scope, "counted", "counted", "function", "plain", "p", "q"));
    assertEquals("No configured parameter or global variable named experiment", error(() -> read(scope, "experiment")));
  }

  @Test
  public void reportsCycles() {
    // The message follows the chain from the first name read back to itself.
    assertEquals("Cyclic parameter initialization: a -> b -> a", error(() -> read(scope, "a")));
    assertEquals("Cyclic parameter initialization: b -> a -> b", error(() -> read(scope, "b")));
  }

  @Test
  public void refusesWorldAndSelf() {
    assertEquals("world is not available in parameter configuration.", error(() -> read(scope, "world")));
    error(scope::getCurrentObjectOrAgent);
    assertNull(scope.getSimulation());
    assertEquals(List.of(true, true, false, false),
        Stream.of("plain", "q", "experiment", "world").map(scope::hasAccessToGlobalVar).toList());
  }

  @Test
  public void setsVariablesOnTheAgentAndModelParameters() {
    scope.setGlobalVarValue("counted", "set");
    scope.setGlobalVarValue("q", 2);
    // A fresh scope still sees both values, so they outlive the scope.
    assertEquals(List.of("set", 2), read(new ParameterScope(fixture), "counted", "q"));
    assertEquals("No configurable global variable named experiment", error(() -> scope.setGlobalVarValue("experiment", 3)));
  }

  @Test
  public void childScopesSeeTheParentCacheAndKeepTheirOwn() {
    read(scope, "counted");
    for (final IScope child : List.of(scope.copy("copy"), scope.fork("fork"), scope.detachedCopy("detached")))
      assertEquals(List.of(1, "function"), read(child, "counted", "function"));
    // The parent reads the replaced var anew, because its children cached function only in their
    // own caches.
    fixture.var("function", Map.of());
    assertEquals(List.of("default"), read(scope, "function"));
    final IScope fork = scope.fork("fork");
    // A fork shares the parent's persistent locals; a detached copy has none.
    assertNotNull(current(scope));
    assertSame(current(scope), current(fork));
    assertNull(current(scope.detachedCopy("detached")));
  }

  @Test
  public void initializesOutputLocalsOncePerRoot() {
    let(x, s -> ++runs);
    locals.initialize(scope);
    final IScope again = new ParameterScope(fixture);
    // Same fixture, so x isn't recomputed here and reads 1.
    locals.initialize(again);
    assertEquals(1, x.value(again));
    // A new ExperimentAgent gives a different root, so x runs again.
    locals.initialize(new ParameterScope(fixture, new ExperimentAgent()));
    assertEquals(2, runs);
    locals.dispose();
    locals.initialize(scope);
    assertEquals(2, runs);
  }

  @Test
  public void refusesBadOutputLocals() {
    let(s -> null, s -> 1);
    assertEquals("An output declaration must have persistent lexical storage.", error(() -> locals.initialize(scope)));
    locals.getDeclarations().clear();
    let(x, s -> ++runs);
    let(new Local("y", new IDescription() {}), s -> { throw GamaRuntimeException.error("fails", s); });
    assertEquals("Could not initialize output local 'y'.", error(() -> locals.initialize(scope)));
    // A retry fails again without re-running x, leaving runs at 1.
    error(() -> locals.initialize(scope));
    assertEquals(1, runs);
  }
}

package gama.api.types.map;

import java.util.LinkedHashMap;
import java.util.Map;

public interface IMap<K, V> extends Map<K, V> {

  static <K, V> IMap<K, V> create() { return new Ordered<>(); }

  final class Ordered<K, V> extends LinkedHashMap<K, V> implements IMap<K, V> {}
}

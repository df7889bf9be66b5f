/*
 * Declares iterators specialised for int, long and double elements, each extending both
 * java.util.Iterator and this package's Iterator. Each nested type pairs a primitive-returning
 * next method with a boxed next_2 and a Consumer-taking forEachRemaining.
 */
package j$.util;

import j$.util.function.A;
import j$.util.function.Consumer;
import j$.util.function.u;

public interface PrimitiveIterator<T, T_CONS> extends java.util.Iterator<T>, Iterator {
   /**
    * Takes Object so the shared parent can declare a single bulk method whatever consumer type a
    * nested interface uses.
    */
   void forEachRemaining(Object consumer);

   public interface OfInt extends PrimitiveIterator<Integer, A> {
      void c(A consumer);

      @Override
      void forEachRemaining(Consumer consumer);

      int nextInt();

      Integer next_2();
   }

   public interface OfLong extends PrimitiveIterator<Long, j$.util.function.E> {
      void d(j$.util.function.E consumer);

      @Override
      void forEachRemaining(Consumer consumer);

      long nextLong();

      Long next_2();
   }

   public interface OfDouble extends PrimitiveIterator<Double, u> {
      void e(u consumer);

      @Override
      void forEachRemaining(Consumer consumer);

      double nextDouble();

      Double next_2();
   }
}

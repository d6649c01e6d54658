package app.di;

public final class ViewModelFactoryProvider implements q2.a {
   @Override
   public final Object get() {
      return new l2.h_2();
   }
}

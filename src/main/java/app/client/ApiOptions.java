/*
 * Options object that ClientFactory casts its options argument to when it builds a client.
 */
package app.client;

public final class ApiOptions implements o4.a_2.c_2 {
   @Override
   public final boolean equals(Object o) {
    throw null;
   }

   @Override
   public final int hashCode() {
    throw null;
   }
}

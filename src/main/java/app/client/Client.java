/*
 * Client type that the factory returns; it adds no members to the interface it extends.
 */
package app.client;

public interface Client extends o4.a_2.e_2 {
}

/*
 * Stand-in for the emoji picker's listener: a when the picker opens, b when it closes.
 */
package hani.momanii.supernova_emoji_library.a;

public interface g {
    void a();

    void b();
}

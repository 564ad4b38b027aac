// Part of the backend stand-in (see BackendServer): card bag (JOBS.md L).
package backend;

class CardBagOps {

    static void register(BackendServer server) {
    }
}

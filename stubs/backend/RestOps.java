// Part of the backend stand-in (see BackendServer): scan, online 120, account deposit and the rest (JOBS.md O).
package backend;

class RestOps {

    static void register(BackendServer server) {
    }
}

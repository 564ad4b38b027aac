// Part of the backend stand-in (see BackendServer): public bikes (JOBS.md J).
package backend;

class BikeOps {

    static void register(BackendServer server) {
    }
}

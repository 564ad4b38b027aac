// Part of the backend stand-in (see BackendServer): ride code (JOBS.md I).
package backend;

class BusCodeOps {

    static void register(BackendServer server) {
    }
}

// Part of the backend stand-in (see BackendServer): services, maps and location (JOBS.md M).
package backend;

class ServiceOps {

    static void register(BackendServer server) {
    }
}

// Part of the backend stand-in (see BackendServer): green account and payments (JOBS.md G).
package backend;

class AccountOps {

    static void register(BackendServer server) {
    }
}

package com.teldatro.stubs.nacos;

import ch.qos.logback.classic.Level;
import com.alibaba.nacos.api.config.remote.request.ConfigBatchListenRequest;
import com.alibaba.nacos.api.config.remote.request.ConfigChangeNotifyRequest;
import com.alibaba.nacos.api.config.remote.request.ConfigPublishRequest;
import com.alibaba.nacos.api.config.remote.request.ConfigQueryRequest;
import com.alibaba.nacos.api.config.remote.response.ConfigChangeBatchListenResponse;
import com.alibaba.nacos.api.config.remote.response.ConfigPublishResponse;
import com.alibaba.nacos.api.config.remote.response.ConfigQueryResponse;
import com.alibaba.nacos.api.grpc.auto.BiRequestStreamGrpc;
import com.alibaba.nacos.api.grpc.auto.Payload;
import com.alibaba.nacos.api.grpc.auto.RequestGrpc;
import com.alibaba.nacos.api.naming.pojo.Instance;
import com.alibaba.nacos.api.naming.pojo.ServiceInfo;
import com.alibaba.nacos.api.naming.remote.request.AbstractNamingRequest;
import com.alibaba.nacos.api.naming.remote.request.BatchInstanceRequest;
import com.alibaba.nacos.api.naming.remote.request.InstanceRequest;
import com.alibaba.nacos.api.naming.remote.request.NotifySubscriberRequest;
import com.alibaba.nacos.api.naming.remote.request.ServiceQueryRequest;
import com.alibaba.nacos.api.naming.remote.request.SubscribeServiceRequest;
import com.alibaba.nacos.api.naming.remote.response.BatchInstanceResponse;
import com.alibaba.nacos.api.naming.remote.response.InstanceResponse;
import com.alibaba.nacos.api.naming.remote.response.QueryServiceResponse;
import com.alibaba.nacos.api.naming.remote.response.SubscribeServiceResponse;
import com.alibaba.nacos.api.remote.request.ConnectionSetupRequest;
import com.alibaba.nacos.api.remote.request.HealthCheckRequest;
import com.alibaba.nacos.api.remote.request.Request;
import com.alibaba.nacos.api.remote.request.ServerCheckRequest;
import com.alibaba.nacos.api.remote.response.ErrorResponse;
import com.alibaba.nacos.api.remote.response.HealthCheckResponse;
import com.alibaba.nacos.api.remote.response.Response;
import com.alibaba.nacos.api.remote.response.ServerCheckResponse;
import com.alibaba.nacos.common.remote.client.grpc.GrpcUtils;
import com.alibaba.nacos.common.utils.JacksonUtils;
import com.alibaba.nacos.common.utils.MD5Utils;
import com.alibaba.nacos.shaded.io.grpc.Context;
import com.alibaba.nacos.shaded.io.grpc.Contexts;
import com.alibaba.nacos.shaded.io.grpc.Grpc;
import com.alibaba.nacos.shaded.io.grpc.Metadata;
import com.alibaba.nacos.shaded.io.grpc.ServerCall;
import com.alibaba.nacos.shaded.io.grpc.ServerCallHandler;
import com.alibaba.nacos.shaded.io.grpc.ServerInterceptor;
import com.alibaba.nacos.shaded.io.grpc.ServerInterceptors;
import com.alibaba.nacos.shaded.io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import com.alibaba.nacos.shaded.io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.LoggerFactory;

/**
 * Stand-in for a Nacos 2.x server, for runs and tests on this machine. It speaks the gRPC protocol
 * of nacos-client on port+1000 (the server classes and the request types come with nacos-client)
 * and answers only what the parts call: config get, publish and listen (a publish is pushed to the
 * listening connections), and naming register, deregister (single and batch), subscribe and query
 * (a change is pushed to the subscribers). Configs and instances live in memory; the configs found
 * under the directory given as second argument, one file per {@code <group>/<dataId>}, are loaded
 * at start into the public namespace. Instances go when the connection that registered them
 * closes, as ephemeral ones do.
 *
 * <p>Usage: {@code NacosServer PORT CONFIG-DIR}
 */
public class NacosServer {

    private static final Context.Key<String> CONNECTION = Context.key("connection");

    /** tenant+group+dataId -> content */
    private final Map<String, String> configs = new ConcurrentHashMap<>();

    /** tenant+group+dataId -> ids of the connections listening to it */
    private final Map<String, Set<String>> listeners = new ConcurrentHashMap<>();

    /** connection id -> the stream pushes go on */
    private final Map<String, StreamObserver<Payload>> streams = new ConcurrentHashMap<>();

    /** namespace+groupedName -> connection id -> the instances it registered */
    private final Map<String, Map<String, List<Instance>>> services = new ConcurrentHashMap<>();

    /** namespace+groupedName -> ids of the subscribing connections */
    private final Map<String, Set<String>> subscribers = new ConcurrentHashMap<>();

    private final AtomicLong pushId = new AtomicLong();

    private static final Map<String, Class<? extends Request>> REQUESTS = Stream.of(ServerCheckRequest.class,
            ConnectionSetupRequest.class, HealthCheckRequest.class, ConfigQueryRequest.class, ConfigPublishRequest.class,
            ConfigBatchListenRequest.class, InstanceRequest.class, BatchInstanceRequest.class, SubscribeServiceRequest.class,
            ServiceQueryRequest.class).collect(Collectors.toMap(Class::getSimpleName, type -> type));

    public static void main(String[] args) throws Exception {
        // Without a logging configuration logback would write every gRPC frame.
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).setLevel(Level.INFO);
        NacosServer server = new NacosServer();
        server.load(Paths.get(args[1]));
        int port = Integer.parseInt(args[0]) + 1000;
        ServerInterceptor connection = new ServerInterceptor() {
            @Override
            public <Q, P> ServerCall.Listener<Q> interceptCall(ServerCall<Q, P> call, Metadata headers, ServerCallHandler<Q, P> next) {
                // Unary calls and the stream of one client share its channel, so its remote address
                // names the connection.
                String id = String.valueOf(call.getAttributes().get(Grpc.TRANSPORT_ATTR_REMOTE_ADDR));
                return Contexts.interceptCall(Context.current().withValue(CONNECTION, id), call, headers, next);
            }
        };
        NettyServerBuilder.forPort(port)
                .addService(ServerInterceptors.intercept(server.requests(), connection))
                .addService(ServerInterceptors.intercept(server.stream(), connection))
                .maxInboundMessageSize(10 * 1024 * 1024)
                .build().start().awaitTermination();
    }

    private void load(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir, 2)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String group = file.getParent().getFileName().toString();
                configs.put(key("", group, file.getFileName().toString()), Files.readString(file, StandardCharsets.UTF_8));
            }
        }
    }

    private RequestGrpc.RequestImplBase requests() {
        return new RequestGrpc.RequestImplBase() {
            @Override
            public void request(Payload payload, StreamObserver<Payload> reply) {
                Response response;
                try {
                    response = handle(parse(payload), CONNECTION.get());
                } catch (Exception e) {
                    e.printStackTrace();
                    response = ErrorResponse.build(e);
                }
                reply.onNext(GrpcUtils.convert(response));
                reply.onCompleted();
            }
        };
    }

    private BiRequestStreamGrpc.BiRequestStreamImplBase stream() {
        return new BiRequestStreamGrpc.BiRequestStreamImplBase() {
            @Override
            public StreamObserver<Payload> requestBiStream(StreamObserver<Payload> push) {
                String id = CONNECTION.get();
                return new StreamObserver<Payload>() {
                    @Override
                    public void onNext(Payload payload) {
                        // The client sends its setup first; later it only acknowledges pushes.
                        if (parse(payload) instanceof ConnectionSetupRequest) {
                            streams.put(id, push);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        close(id);
                    }

                    @Override
                    public void onCompleted() {
                        close(id);
                        push.onCompleted();
                    }
                };
            }
        };
    }

    /**
     * The client's own registry knows only what a client receives, so the requests it sends are
     * read here by their simple names; anything else, such as the client's replies to pushes, gives
     * null.
     */
    private static Request parse(Payload payload) {
        Class<? extends Request> type = REQUESTS.get(payload.getMetadata().getType());
        return type == null ? null : JacksonUtils.toObj(payload.getBody().getValue().toByteArray(), type);
    }

    private Response handle(Request request, String connection) {
        if (request instanceof ServerCheckRequest) {
            return new ServerCheckResponse(connection);
        }
        if (request instanceof HealthCheckRequest) {
            return new HealthCheckResponse();
        }
        if (request instanceof ConfigQueryRequest) {
            ConfigQueryRequest query = (ConfigQueryRequest) request;
            String content = configs.get(key(query.getTenant(), query.getGroup(), query.getDataId()));
            if (content == null) {
                return ConfigQueryResponse.buildFailResponse(ConfigQueryResponse.CONFIG_NOT_FOUND, "config data not exist");
            }
            ConfigQueryResponse response = ConfigQueryResponse.buildSuccessResponse(content);
            response.setMd5(md5(content));
            return response;
        }
        if (request instanceof ConfigPublishRequest) {
            ConfigPublishRequest publish = (ConfigPublishRequest) request;
            String key = key(publish.getTenant(), publish.getGroup(), publish.getDataId());
            configs.put(key, publish.getContent());
            for (String listener : listeners.getOrDefault(key, Set.of())) {
                push(listener, ConfigChangeNotifyRequest.build(publish.getDataId(), publish.getGroup(), publish.getTenant()));
            }
            return new ConfigPublishResponse();
        }
        if (request instanceof ConfigBatchListenRequest) {
            ConfigBatchListenRequest listen = (ConfigBatchListenRequest) request;
            ConfigChangeBatchListenResponse response = new ConfigChangeBatchListenResponse();
            for (ConfigBatchListenRequest.ConfigListenContext context : listen.getConfigListenContexts()) {
                String key = key(context.getTenant(), context.getGroup(), context.getDataId());
                Set<String> ids = listeners.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
                if (!listen.isListen()) {
                    ids.remove(connection);
                    continue;
                }
                ids.add(connection);
                String content = configs.get(key);
                if (!md5(content).equals(context.getMd5() == null ? "" : context.getMd5())) {
                    response.addChangeConfig(context.getDataId(), context.getGroup(), context.getTenant());
                }
            }
            return response;
        }
        if (request instanceof InstanceRequest) {
            InstanceRequest instance = (InstanceRequest) request;
            List<Instance> own = new ArrayList<>(registered(instance, connection));
            own.removeIf(one -> one.toInetAddr().equals(instance.getInstance().toInetAddr()));
            if (instance.getType().startsWith("register")) {
                own.add(instance.getInstance());
            }
            change(instance, connection, own);
            return new InstanceResponse(instance.getType());
        }
        if (request instanceof BatchInstanceRequest) {
            BatchInstanceRequest batch = (BatchInstanceRequest) request;
            // A batch register replaces what the connection had registered for the service.
            List<Instance> own = new ArrayList<>(batch.getInstances());
            if (!batch.getType().startsWith("batchRegister")) {
                Set<String> given = own.stream().map(Instance::toInetAddr).collect(Collectors.toSet());
                own = new ArrayList<>(registered(batch, connection));
                own.removeIf(one -> given.contains(one.toInetAddr()));
            }
            change(batch, connection, own);
            return new BatchInstanceResponse(batch.getType());
        }
        if (request instanceof SubscribeServiceRequest) {
            SubscribeServiceRequest subscribe = (SubscribeServiceRequest) request;
            Set<String> ids = subscribers.computeIfAbsent(serviceKey(subscribe), k -> ConcurrentHashMap.newKeySet());
            if (subscribe.isSubscribe()) {
                ids.add(connection);
            } else {
                ids.remove(connection);
            }
            return new SubscribeServiceResponse(200, "success", serviceInfo(subscribe));
        }
        if (request instanceof ServiceQueryRequest) {
            return QueryServiceResponse.buildSuccessResponse(serviceInfo((ServiceQueryRequest) request));
        }
        return ErrorResponse.build(501, "not served by this stand-in");
    }

    private List<Instance> registered(AbstractNamingRequest request, String connection) {
        return services.getOrDefault(serviceKey(request), Map.of()).getOrDefault(connection, List.of());
    }

    private void change(AbstractNamingRequest request, String connection, List<Instance> own) {
        String key = serviceKey(request);
        services.computeIfAbsent(key, k -> new ConcurrentHashMap<>()).put(connection, own);
        notifySubscribers(key, request.getNamespace(), request.getGroupName(), request.getServiceName());
    }

    private void notifySubscribers(String key, String namespace, String group, String service) {
        ServiceInfo info = serviceInfo(key, group, service);
        for (String subscriber : subscribers.getOrDefault(key, Set.of())) {
            NotifySubscriberRequest notify = NotifySubscriberRequest.buildNotifySubscriberRequest(info);
            notify.setNamespace(namespace);
            notify.setGroupName(group);
            notify.setServiceName(service);
            push(subscriber, notify);
        }
    }

    private ServiceInfo serviceInfo(AbstractNamingRequest request) {
        return serviceInfo(serviceKey(request), request.getGroupName(), request.getServiceName());
    }

    private ServiceInfo serviceInfo(String key, String group, String service) {
        ServiceInfo info = new ServiceInfo();
        info.setName(service);
        info.setGroupName(group);
        info.setClusters("");
        info.setCacheMillis(10000L);
        info.setLastRefTime(System.currentTimeMillis());
        List<Instance> hosts = new ArrayList<>();
        services.getOrDefault(key, Map.of()).values().forEach(hosts::addAll);
        info.setHosts(hosts);
        info.setChecksum(md5(hosts.toString()));
        return info;
    }

    /**
     * A closed connection stops listening and subscribing, and its instances are gone.
     */
    private void close(String connection) {
        streams.remove(connection);
        listeners.values().forEach(ids -> ids.remove(connection));
        subscribers.values().forEach(ids -> ids.remove(connection));
        for (Map.Entry<String, Map<String, List<Instance>>> service : services.entrySet()) {
            if (service.getValue().remove(connection) != null) {
                String[] parts = service.getKey().split("\\+", 3);
                notifySubscribers(service.getKey(), parts[0], parts[1], parts[2]);
            }
        }
    }

    private void push(String connection, Request request) {
        StreamObserver<Payload> stream = streams.get(connection);
        if (stream == null) {
            return;
        }
        request.setRequestId(String.valueOf(pushId.incrementAndGet()));
        synchronized (stream) {
            stream.onNext(GrpcUtils.convert(request));
        }
    }

    private static String serviceKey(AbstractNamingRequest request) {
        return key(request.getNamespace(), request.getGroupName(), request.getServiceName());
    }

    private static String key(String tenant, String group, String name) {
        return (tenant == null ? "" : tenant) + "+" + group + "+" + name;
    }

    private static String md5(String content) {
        return content == null ? "" : MD5Utils.md5Hex(content, "UTF-8");
    }
}

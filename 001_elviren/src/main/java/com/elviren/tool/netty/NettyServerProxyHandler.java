/*
 * Relays one accepted TCP connection to a fixed remote address. On activation it pauses reads on
 * the client channel and opens an outbound connection on the same event loop. Only after that
 * connect succeeds does it record each channel's peer id in the shared id maps and resume reading.
 * Byte arrays read on either side are looked up in those maps, written to the peer found in the
 * opposite channel group, and queued as hex text for the debug pane. When either side goes
 * inactive, its map entry is removed and its peer is closed, so a pair is torn down from whichever
 * end closes first.
 */
package com.elviren.tool.netty;

import com.elviren.tool.model.Model_Debug;
import com.elviren.tool.queue.OutputLog;
import com.elviren.tool.queue.OutputLogQueue;
import com.elviren.util.Constants;
import com.jalravia.util.BytesUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelId;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * One accepted connection of NettyServerProxy (the local side, in channels_s): it opens its own
 * connection to remoteHost:remotePort (the remote side, in channels_d) and relays bytes both ways.
 * channelIds_s maps a local channel to its remote one, channelIds_d a remote channel to its local
 * one; relayed bytes are shown in the debug log as L>>R or R>>L.
 */
public class NettyServerProxyHandler extends ChannelInboundHandlerAdapter {
	private final Logger log = Logger.getLogger(NettyServerProxyHandler.class);
	private final String remoteHost;
	private final int remotePort;

	public NettyServerProxyHandler(String remoteHost, int remotePort) {
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		final Channel local = ctx.channel();
		// Nothing is read from the local side until the remote side is connected.
		local.config().setAutoRead(false);
		NettyServerProxy.channels_s.add(local);
		Bootstrap b = new Bootstrap();
		// Sharing the local channel's event loop puts both channels of a pair, and the connect
		// listener, on the same thread.
		b.group(local.eventLoop());
		b.channel(NioSocketChannel.class);
		b.option(ChannelOption.TCP_NODELAY, true);
		b.handler(new ChannelInitializer<SocketChannel>() {
			@Override
			protected void initChannel(SocketChannel ch) throws Exception {
				// The decoder hands each read to RemoteHandler as a byte[], as relay's cast needs,
				// and the encoder lets byte[] be written back out.
				ch.pipeline().addLast(new ByteArrayDecoder()).addLast(new ByteArrayEncoder())
						.addLast(new RemoteHandler());
			}
		});
		ChannelFuture connect = b.connect(remoteHost, remotePort);
		connect.addListener(future -> {
			if (future.isSuccess()) {
				Channel remote = connect.channel();
				// The client may have closed while the connect was pending; its channelInactive
				// then found no peer id, so the new remote channel has to be closed here.
				if (!local.isActive()) {
					remote.close();
					return;
				}
				// The remote channel joins channels_d so that peer() can find it by the id stored
				// under the local channel in channelIds_s.
				NettyServerProxy.channels_d.add(remote);
				put(NettyServerProxy.channelIds_s, local, remote.id());
				put(NettyServerProxy.channelIds_d, remote, local.id());
				log.debug("proxy " + local.remoteAddress() + " -> " + remote.remoteAddress());
				// Reads resume only now because a read arriving earlier would find no mapped peer,
				// and relay would neither send nor log it.
				local.config().setAutoRead(true);
				local.read();
			} else {
				log.error("proxy connect " + remoteHost + ":" + remotePort + " failed", future.cause());
				// Closing fires this handler's channelInactive, which finds no mapping yet and so
				// closes nothing else.
				local.close();
			}
		});
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		// Client bytes go to the remote channel mapped in channelIds_s and held in channels_d, and
		// are logged as Constants.L2R.
		relay(ctx.channel(), (byte[]) msg, NettyServerProxy.channelIds_s, NettyServerProxy.channels_d, Constants.L2R);
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		close(ctx.channel(), NettyServerProxy.channelIds_s, NettyServerProxy.channels_d);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		log.error("proxy client " + ctx.channel().remoteAddress() + " Exception:", cause);
		// The close fires channelInactive, which in turn closes the remote peer.
		ctx.close();
	}

	/** The remote side of one relayed connection. */
	private static class RemoteHandler extends ChannelInboundHandlerAdapter {
		@Override
		public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
			relay(ctx.channel(), (byte[]) msg, NettyServerProxy.channelIds_d, NettyServerProxy.channels_s, Constants.R2L);
		}

		@Override
		public void channelInactive(ChannelHandlerContext ctx) throws Exception {
			close(ctx.channel(), NettyServerProxy.channelIds_d, NettyServerProxy.channels_s);
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
			// Closing fires channelInactive above, which closes the local peer; unlike on the
			// local side, the error is not logged.
			ctx.close();
		}
	}

	/**
	 * Keys are the long text of the channel's own id. Each access to a shared id map synchronises
	 * on the map, because channels of different connections may run on different event loop
	 * threads.
	 */
	private static void put(Map<String, ChannelId> ids, Channel channel, ChannelId peer) {
		synchronized (ids) {
			ids.put(channel.id().asLongText(), peer);
		}
	}

	/**
	 * Returns null when no id is mapped or when the group no longer holds that channel. With
	 * remove true, the entry is taken out, so a closing channel's mapping is cleared by the same
	 * lookup.
	 */
	private static Channel peer(Channel channel, Map<String, ChannelId> ids, ChannelGroup peers, boolean remove) {
		ChannelId id;
		synchronized (ids) {
			id = remove ? ids.remove(channel.id().asLongText()) : ids.get(channel.id().asLongText());
		}
		return id == null ? null : peers.find(id);
	}

	/**
	 * Writes first, then logs the hex form of the same array, reading the show-time checkbox and
	 * output pane from Model_Debug on the event loop thread.
	 */
	private static void relay(Channel from, byte[] data, Map<String, ChannelId> ids, ChannelGroup peers, String type) {
		Channel to = peer(from, ids, peers, false);
		if (to != null) {
			to.writeAndFlush(data);
			OutputLog outputLog = new OutputLog().setType(type).setData(BytesUtil.bytes2HexStr(data)).setIsLine(true)
					.setIsShowTime(Model_Debug.debug_isShowTime.isSelected()).setTextPane(Model_Debug.debug_outputArea);
			OutputLogQueue.getInstance().addDebugLog(outputLog);
		}
	}

	/** When one side closes, its peer is closed too. */
	private static void close(Channel channel, Map<String, ChannelId> ids, ChannelGroup peers) {
		// Removing the entry clears this side's mapping. Closing the peer then fires the peer's
		// own channelInactive, which clears its entry in the other map.
		Channel to = peer(channel, ids, peers, true);
		if (to != null) {
			to.close();
		}
	}
}

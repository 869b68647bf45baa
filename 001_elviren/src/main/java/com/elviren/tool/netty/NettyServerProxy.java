/*
 * Runs a TCP proxy listener on its own thread. run binds the given local host and port, and each
 * accepted connection gets a read timeout, byte-array codecs and a NettyServerProxyHandler built
 * with the remote host and port. A successful bind sets the shared connection flag and locks the
 * proxy's Swing controls, while shutdown stops both event loops and unlocks them. sendData writes
 * the same bytes to every channel in the static group channels_s.
 */
package com.elviren.tool.netty;

import com.elviren.tool.model.Model_Debug;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelId;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class NettyServerProxy extends Thread {
	private Logger log = Logger.getLogger(getClass());
    private String host="127.0.0.1";
    private int port = 5050;
    private String remoteHost = "127.0.0.1";
    private int remotePort = 5050;
	private static boolean isConnection = false;
	private EventLoopGroup bossGroup = new NioEventLoopGroup();
    private EventLoopGroup workGroup = new NioEventLoopGroup();
    private ChannelFuture future;
    /**
     * Public and static, so every class and every proxy instance reaches the same channel groups
     * and id lookups.
     */
    public static ChannelGroup channels_s= new DefaultChannelGroup("ChannelGroups_S", GlobalEventExecutor.INSTANCE);
    public static ChannelGroup channels_d= new DefaultChannelGroup("ChannelGroups_D", GlobalEventExecutor.INSTANCE);
    public static Map<String, ChannelId > channelIds_s= new HashMap<>();
    public static Map<String, ChannelId > channelIds_d= new HashMap<>();
    public NettyServerProxy(String host,int port,String remoteHost,int remotePort) {
    	System.out.println("host="+host+" port="+port+" remoteHost="+remoteHost+" remotePort="+remotePort);
		this.host=host;
		this.port=port;
		this.remoteHost=remoteHost;
		this.remotePort = remotePort;
	}
    public static boolean isConnection() {
		return isConnection;
	}
	public void run() {
	    try {
		    ServerBootstrap bootstrap_tcp = new ServerBootstrap();
		    bootstrap_tcp.group(bossGroup, workGroup);
		    bootstrap_tcp.channel(NioServerSocketChannel.class);
		    bootstrap_tcp.option(ChannelOption.SO_BACKLOG, 1024);
		    bootstrap_tcp.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
		    bootstrap_tcp.childOption(ChannelOption.TCP_NODELAY, true);
		    bootstrap_tcp.childOption(ChannelOption.SO_KEEPALIVE, true);
		    bootstrap_tcp.childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
		    bootstrap_tcp.childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel socketChannel) throws Exception {
						ChannelPipeline pipeline = socketChannel.pipeline();
						// A connection that reads nothing for 300 seconds is closed after a
						// ReadTimeoutException.
						pipeline.addLast(
							new ReadTimeoutHandler(300));
						// The decoder turns each inbound ByteBuf into a byte[] before it reaches
						// the proxy handler; the encoder turns outbound byte[] back into a
						// ByteBuf.
						pipeline.addLast(new ByteArrayDecoder())
							.addLast(new ByteArrayEncoder());
						// Each connection gets a new handler, and every handler receives the same
						// remote host and port from the constructor.
						pipeline.addLast(new NettyServerProxyHandler(remoteHost,remotePort));
		    		}
			 });
		     // Binds only the given local address; sync blocks until the bind completes and
		     // rethrows a failure into the catch, leaving the flag false.
		     future = bootstrap_tcp.bind(host,port).sync();
			 if(future.isSuccess()) {
				 isConnection=true;
				 Model_Debug.socketProxy_connection.setText("Disconnect");
				 Model_Debug.socketProxy_hostSrc.setEnabled(false);
				 Model_Debug.socketProxy_portSrc.setEnabled(false);
				 Model_Debug.socketProxy_hostDst.setEnabled(false);
				 Model_Debug.socketProxy_portDst.setEnabled(false);
				 System.out.println("TcpServer Start successfully, host："+host+" port："+port);
				 log.debug("TcpServer Start successfully, host："+host+" port："+port);
	 		 }
			 // Closure only closes the channel; only shutdown resets the flag and the controls.
			 future.channel().closeFuture().addListener(new ChannelFutureListener() {
					@Override
					public void operationComplete(ChannelFuture future) throws Exception {
						future.channel().close();
					}
			 });
		} catch(Exception e) {
	    		log.error("NettyServer Exception:",e);
	    } 
	}
	public void sendData(byte[] data) {
		 // With three channels the buffer's count starts at 1 and reaches 4 after the three
		 // retainedDuplicate calls. The release below drops it to 3, and each finished write
		 // releases its duplicate until the count hits 0. With no channels, the release alone
		 // frees it.
		 ByteBuf buffer= Unpooled.buffer(data.length);
		 buffer.writeBytes(data);
		 // each channel gets its own reference so the buffer survives multiple writes
		 for (Channel channel : channels_s) {
			 // ByteArrayEncoder only converts byte[], so these ByteBuf duplicates pass through it
			 // unchanged.
			 channel.writeAndFlush(buffer.retainedDuplicate());
	     }
		 buffer.release();
	}
	public void shutdown() {
	  isConnection=false;
	  if(workGroup != null) {
	    bossGroup.shutdownGracefully();
	    workGroup.shutdownGracefully();
	    Model_Debug.socketProxy_connection.setText("Connection");
	    Model_Debug.socketProxy_hostSrc.setEnabled(true);
	    Model_Debug.socketProxy_portSrc.setEnabled(true);
	    Model_Debug.socketProxy_hostDst.setEnabled(true);
	    Model_Debug.socketProxy_portDst.setEnabled(true);
	    log.debug("NettyServer stoped.");
	  }
	}
}
